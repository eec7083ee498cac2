/*
 * Model callback extended with showDetail, through which CustomerOrderDetailModel hands over its
 * result.
 */
package cn.jaldetor.freshmarket.module.mine.performance.interfaces;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

public interface SingleValueView<T> extends IModel.ModelCallback {

    void showDetail(T detail);

}
