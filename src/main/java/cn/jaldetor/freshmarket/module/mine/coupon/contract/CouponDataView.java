package cn.jaldetor.freshmarket.module.mine.coupon.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

/**请求网络返回真正的结果通知界面更新提示view*/
public interface CouponDataView<T> extends IView {
    /**请求成功通知view*/
    void onDataLoaded(T data);

    /**数据请求失败的数据*/
    void onDataFailed(T data);

    /**数据加载完成*/
    void onLoadFinished();
}
