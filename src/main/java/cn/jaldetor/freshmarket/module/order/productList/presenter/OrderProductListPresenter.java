/*
 * Holds the product list for an order screen and drives a view through OrderProductListView.
 * loadProducts parses a JSON array string into OrderProduct objects and adds them to
 * ProductListData. For orders that are not pre-sale, it also hands the same parsed list to the
 * model as gift products. removeUnselected later drops those gift products from the product list
 * and reports the removed range to the view. isRemoved reports whether that removal has run.
 */
package cn.jaldetor.freshmarket.module.order.productList.presenter;

import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.freshmarket.module.order.orderConfirm.parser.OtdResultFactory;
import cn.jaldetor.freshmarket.module.order.productList.model.ProductListData;
import cn.jaldetor.freshmarket.module.order.productList.view.OrderProductListView;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class OrderProductListPresenter {

    private final String TAG = OrderProductListPresenter.class.getSimpleName();

    private OrderProductListView view;
    private ProductListData model;
    private boolean isLoaded = false;


    public OrderProductListPresenter(OrderProductListView view) {
        this.view = view;
        model = new ProductListData();
    }

    public void loadProducts(String products, boolean isPreSaleOrder) {
        try {
            // Parsing happens before any model call, so malformed JSON is only printed and leaves
            // the model unchanged.
            List<OrderProduct> products_ = OtdResultFactory.parseProductsWithFlag(isPreSaleOrder, JSONArray.parseArray(products));

            model.addProducts(products_);
            if (!isPreSaleOrder) {
                model.setGiftProducts(products_);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selected product ids are stored in the model's title field and read back by getSelectedIds.
     */
    public void setSelectedIds(String selectedProductsIds) {
        model.setTitle(selectedProductsIds);
    }

    public String getSelectedIds() {
        return model.getTitle();
    }

    public List<OrderProduct> getProductList() {
        return model.getProducts();
    }

    public List<OrderProduct> getRemovedProducts() {
        return model.getGiftProducts();
    }

    /**
     * The range is computed from the list sizes before removal; e.g. 10 products and 3 gifts give
     * start 7 and end 10. Also sets the flag read by isRemoved.
     */
    public void removeUnselected() {
        isLoaded = true;
        int start = model.getProducts().size() - model.getGiftProducts().size();

        // The gift list itself is not cleared here, so its size still gives the end of the
        // reported range.
        this.model.getProducts().removeAll(model.getGiftProducts());

        view.onRangeRemoved(start, start + model.getGiftProducts().size());

    }

    public boolean isRemoved() {
        return isLoaded;
    }


}
