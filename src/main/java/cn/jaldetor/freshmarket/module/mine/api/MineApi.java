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

import io.reactivex.q;

import java.util.HashMap;
import java.util.Map;

import retrofit2.a.o;

/**
 * Instances come from MineApiManager.getMineApi(), so every path below resolves against its
 * current base URL. The coupon list request takes a HashMap of Integer values only, unlike the
 * Object maps of the other requests.
 */
public interface MineApi {
    //业绩中心首页面
    @ResponseKeys(dataKey = "data")
    @o(a = ApiConst.ACCOUNT_PAGE)
    q<AccountPageBean> getAccountMainPage();

    //数据面板
    @o(a = ApiConst.DATA_PANEL)
    @ResponseKeys(dataKey = "data")
    q<NetPanelBean> getDataPanel(@retrofit2.a.a_2 Map<String, String> map);

    /**
     * URL_MINE_INFO has no leading slash, so it is resolved under the base URL's path rather than
     * from the host root. The two give the same address only while the base path is "/".
     */
    @ResponseKeys(dataKey = "data")
    @o(a = ApiConst.URL_MINE_INFO)
    q<MineInfo> getMineInfo();


    //查询所有客户列表
    @ResponseKeys(dataKey = "data")
    @o(a = "/api/community/customerList")
    q<CustomerEntity> getCustomerLists(@retrofit2.a.a_2 Map<String, Object> map);

    //客户详情
    @ResponseKeys(dataKey = "data")
    @o(a = "/api/community/customerDetail")
    q<CustomerBean> getCustomerDetail(@retrofit2.a.a_2 Map<String, Object> map);

    //我的订单
    @ResponseKeys(dataKey = "data")
    @o(a = "/api/community/order/list")
    q<OrderEntity> getOrderLists(@retrofit2.a.a_2 Map<String, Object> map);

    //订单详情
    @ResponseKeys(dataKey = "data")
    @o(a = "/api/community/order/detail")
    q<CustomerOrderDetailBean> getCustomerOrderDetails(@retrofit2.a.a_2 Map<String, Object> map);


    //活动列表
    @ResponseKeys(dataKey = "data")
    @o(a = "/api/community/order/activityList")
    q<ActivityBean> getActivityList(@retrofit2.a.a_2 Map<String, Object> map);


    //查询优惠券列表
    @o(a = ApiConst.COUPONLIST_URL)
    @ResponseKeys(dataKey = "data")
    q<CouponListBean> requestCouponListData(@retrofit2.a.a_2 HashMap<String, Integer> hashMap);

    //获取订单使用优惠券
    @ResponseKeys(dataKey = "data")
    @o(a = ApiConst.GET_COUPON_LIST)
    q<CouponBeanData> requestCouponLists(@retrofit2.a.a_2 Map<String,Object> params);
}
