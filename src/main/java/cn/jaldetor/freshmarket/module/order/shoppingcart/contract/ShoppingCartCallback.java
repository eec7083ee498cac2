/*
 * Model callback that hands a typed result to onData.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

public interface ShoppingCartCallback<T> extends IModel.ModelCallback {
    void onData(T t);
}
