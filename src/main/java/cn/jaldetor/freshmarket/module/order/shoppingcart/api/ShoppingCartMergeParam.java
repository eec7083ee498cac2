/*
 * Request-side bean carrying an OrderSkus product list through a public field and plain accessors,
 * matching the merge response's list.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.api;

import cn.jaldetor.freshmarket.module.base.bean.OrderSkus;

import java.util.List;

public class ShoppingCartMergeParam {
    public List<OrderSkus> products;

    public List<OrderSkus> getProducts() {
        return products;
    }

    public void setProducts(List<OrderSkus> products) {
        this.products = products;
    }
}
