/*
 * Holds a title and two product lists, regular and gift. Regular products are built up by
 * appending; the gift list is swapped out whole.
 */
package cn.jaldetor.freshmarket.module.order.productList.model;

import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;

import java.util.ArrayList;
import java.util.List;

public class ProductListData {
    private List<OrderProduct> products = new ArrayList<>();
    private String title = "";
    private List<OrderProduct> giftProducts = new ArrayList<>();

    /**
     * The return type is a raw List. When the field is null, a new empty list is returned but not
     * stored, so anything added to it is lost.
     */
    public List getProducts() {
        if (products == null) return new ArrayList<OrderProduct>();
        return products;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Appends every element and keeps duplicates; a null argument makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void addProducts(List<OrderProduct> mProductList) {
        products.addAll(mProductList);
    }

    /**
     * The old list is emptied before it is replaced, so a caller still holding it sees it cleared.
     * The new list is stored as passed, and may be null, which the getter covers.
     */
    public void setGiftProducts(List<OrderProduct> giftProducts) {
        this.giftProducts.clear();
        this.giftProducts = giftProducts;
    }

    public List<OrderProduct> getGiftProducts() {
        if (giftProducts == null)
            return new ArrayList<OrderProduct>();
        return giftProducts;
    }
}
