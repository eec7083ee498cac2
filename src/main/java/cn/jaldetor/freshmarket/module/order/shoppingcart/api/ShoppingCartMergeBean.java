/*
 * Decoded result of the checkout-merge call, holding an upgrade flag and a product list.
 * ShoppingCartModel reads only the product list, which it serialises back to a JSON string for its
 * callback.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.api;

import cn.jaldetor.freshmarket.module.base.bean.OrderSkus;

import java.util.List;

public class ShoppingCartMergeBean {
    private boolean canUpgrade;
    private List<OrderSkus> products;

    public boolean isCanUpgrade() {
        return canUpgrade;
    }

    public void setCanUpgrade(boolean canUpgrade) {
        this.canUpgrade = canUpgrade;
    }

    public List<OrderSkus> getProducts() {
        return products;
    }

    public void setProducts(List<OrderSkus> products) {
        this.products = products;
    }
}
