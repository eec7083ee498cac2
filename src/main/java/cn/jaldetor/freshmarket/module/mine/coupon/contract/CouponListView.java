package cn.jaldetor.freshmarket.module.mine.coupon.contract;

import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponItemBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

import java.util.ArrayList;

/**
 * 优惠券列表获取数据的数据view
 */
public interface CouponListView extends IView {

    /**首次加载数据出错*/
    void showLoadError(int code, String msg);

    /**刷新数据出错*/
    void showRefreshError(int code, String msg);

    /**加载更多数据出错*/
    void showLoadMoreError(int code, String msg);

    /**展示更多数据*/
    void showMoreCoupons(int code, int total,ArrayList<CouponItemBean> result);

    /**展示优惠列表*/
    void showCoupons(int code, int total,ArrayList<CouponItemBean> result);

    /**展示刷新获取到的优惠券列表*/
    void showRefreshedCoupons(int code, int total,ArrayList<CouponItemBean> result);

    /**展示空页面*/
    void showEmpty();


}
