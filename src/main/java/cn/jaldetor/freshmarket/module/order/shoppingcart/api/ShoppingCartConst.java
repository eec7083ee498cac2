/*
 * Relative endpoint paths that ShoppingCartApi's POST annotations resolve against the manager's
 * base URL.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.api;

public interface ShoppingCartConst {

    /**
     * 添加商品
     */
    public static final String ADD_SHOPPING_CART_URL = "co/cart/add";

    /**
     * 获取购物车数据
     */
    public static final String SYNC_SHOPPING_CART_URL = "co/cart/sync";

    public static final String CHECKOUT_MERGE = "/co/cart/checkout/merge";

}
