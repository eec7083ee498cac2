package cn.jaldetor.freshmarket.module.base.providers;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 购物车服务, 由订单模块在 /order/order_service 提供.
 */
public interface IOrderShareService extends IProvider {

    /**
     * Adds addQuantity of the product to the cart. Returns -1 when the add goes ahead, or the
     * product's limit when the add would pass it.
     */
    int addProductToShoppingCart(String productId, int productQuantity, int addQuantity, int spuFrom, IModel.ModelCallback callback);

    void requestShoppingCart(IModel.ModelCallback callback);

    /**
     * Loads the cart count for the home pages, once.
     */
    void requestShoppingCartHomePage(IModel.ModelCallback callback);

    int getShoppingCartCount();
}
