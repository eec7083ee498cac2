/*
 * Declares the mine module's POST endpoints as a Retrofit interface, each returning an RxJava
 * Observable of a response bean and each carrying a ResponseKeys annotation that names "data" as
 * its data key. Instances come from MineApiManager.getMineApi, which installs the RxJava2 call
 * adapter and the JSON converter that serializes the map bodies. With that adapter, the HTTP call
 * is made only when the returned Observable is subscribed, so a caller must subscribe for any
 * request to happen.
 */
package cn.jaldetor.freshmarket.module.mine.api;

import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponBeanData;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponListBean;
import cn.jaldetor.freshmarket.module.mine.mine.bean.MineInfo;
import cn.jaldetor.freshmarket.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.ActivityBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerEntity;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerOrderDetailBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.NetPanelBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.OrderEntity;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation, so changing a path constant in ApiConst changes the
 * request URL for every caller of that method.
 */
public interface MineApi {
    //业绩中心首页面
    @ResponseKeys(dataKey = "data")
    @POST(ApiConst.ACCOUNT_PAGE)
    Observable<AccountPageBean> getAccountMainPage();

    //数据面板
    @POST(ApiConst.DATA_PANEL)
    @ResponseKeys(dataKey = "data")
    Observable<NetPanelBean> getDataPanel(@Body Map<String, String> map);

    /**
     * Has no parameters, so Retrofit sends this POST without a request body.
     */
    @ResponseKeys(dataKey = "data")
    @POST(ApiConst.URL_MINE_INFO)
    Observable<MineInfo> getMineInfo();


    //查询所有客户列表
    @ResponseKeys(dataKey = "data")
    @POST("/api/community/customerList")
    Observable<CustomerEntity> getCustomerLists(@Body Map<String, Object> map);

    //客户详情
    @ResponseKeys(dataKey = "data")
    @POST("/api/community/customerDetail")
    Observable<CustomerBean> getCustomerDetail(@Body Map<String, Object> map);

    //我的订单
    @ResponseKeys(dataKey = "data")
    @POST("/api/community/order/list")
    Observable<OrderEntity> getOrderLists(@Body Map<String, Object> map);

    //订单详情
    @ResponseKeys(dataKey = "data")
    @POST("/api/community/order/detail")
    Observable<CustomerOrderDetailBean> getCustomerOrderDetails(@Body Map<String, Object> map);


    //活动列表
    @ResponseKeys(dataKey = "data")
    @POST("/api/community/order/activityList")
    Observable<ActivityBean> getActivityList(@Body Map<String, Object> map);


    //查询优惠券列表
    @POST(ApiConst.COUPONLIST_URL)
    @ResponseKeys(dataKey = "data")
    Observable<CouponListBean> requestCouponListData(@Body HashMap<String, Integer> hashMap);

    //获取订单使用优惠券
    @ResponseKeys(dataKey = "data")
    @POST(ApiConst.GET_COUPON_LIST)
    Observable<CouponBeanData> requestCouponLists(@Body Map<String,Object> params);
}
