/*
 * Static bridge from the order module to other modules, reached only through ARouter paths.
 * Navigation methods build a route, attach extras and launch it. Service methods look up a
 * provider by path, cast it to IPostionDelegateService or IUserDelateService, and call it. Each
 * call does its own lookup, so no state is held here. When a lookup yields null, the update calls
 * do nothing, the readiness checks report true and the getters return null.
 */
package cn.jaldetor.freshmarket.module.order.bridge;

import android.app.Activity;
import android.content.Context;

import cn.jaldetor.freshmarket.module.base.base.BaseFragment;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.base.providers.IPostionDelegateService;
import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.Logistic;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

/**
 * 给外部的接口
 */
public class JumpRouter {

    /**
     * 空实现
     */
    public static void warmUp(Context context) {
    }


    /**
     * 跳商品详情
     */
    public static void navigateToProductDetail(Context context, String id) {

        // The id goes out under the sku key; the context argument is not used by the route.
        ARouter.getInstance().build("/product/product_detail")
                .withString("sku", id).navigation();
    }

    /**
     * 物流时间轴页跳转
     */
    public static void navigateToLogisticTimeAxis(ArrayList<Logistic> logisticList) {
        ARouter.getInstance().build("/order/logistical_time_axis")
                .withParcelableArrayList("logistics", logisticList).navigation();
    }



    /**
     * 跳转到我的地址页,对应位置组件的页面
     */
    public static void navigateToMyAddress(Activity activity, int addressID) {
        // navigation(activity, 0) starts the page for a result, so the outcome comes back to this
        // activity's onActivityResult with request code 0.
        ARouter.getInstance().build("/position/my_address")
                .withInt("cur_address_id", addressID).navigation(activity, 0);
    }

    /**
     * 跳转到首页的接口
     */
    public static void navigateToMain() {
        // Opens the main route with tab_name set to home.
        ARouter.getInstance().build("/main/").withString("tab_name", "home").navigation();
    }

    public static void refreshLocation() {
        // If no provider is registered for the path, the refresh is skipped silently.
        IPostionDelegateService delegateService = (IPostionDelegateService) ARouter.getInstance().build("/position/service_location").navigation();
        if (delegateService != null) {
            delegateService.refreshLocation();
        }
    }



    public static void updateLocation(String arg1, String arg2, String arg3, String arg4, String arg5) {
        IPostionDelegateService delegateService = (IPostionDelegateService) ARouter.getInstance().build("/position/service_location")
                .navigation();
        if (delegateService != null) {
            // The five strings are passed through in the same order they arrive.
            delegateService.updateLocation(arg1, arg2, arg3,arg4,arg5);
        }
    }

    public static void updateAddress(UserAddress address) {
        IPostionDelegateService delegateService = (IPostionDelegateService) ARouter.getInstance().build("/position/service_location")
                .navigation();
        if (delegateService != null) {
            delegateService.saveUserAddress(address);
        }
    }

    public static BaseFragment getEditAddressFragment() {
        // The route is resolved to an instance and cast straight to BaseFragment, so the path must
        // map to a BaseFragment subclass.
        return (BaseFragment) ARouter.getInstance().build("/position/edit_address").navigation();
    }

    public static boolean isAddressReady() {
        IPostionDelegateService delegateService = (IPostionDelegateService) ARouter.getInstance().build("/position/service_location").navigation();
        // A missing provider counts as ready, so callers go on rather than wait.
        return delegateService == null ? true : delegateService.isAddressReady();
    }

    public static UserInfo getUserInfo(){
        IUserDelateService service = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        // Returns null when the user service cannot be found, so callers must check for null.
        return service != null ? service.getUserInfo() : null;
    }

    public static boolean isLocationValid() {
        IPostionDelegateService delegateService = (IPostionDelegateService) ARouter.getInstance()
                .build("/position/service_location").navigation();
        // As with isAddressReady, a missing provider makes the location count as valid.
        return delegateService == null ? true : delegateService.isLocationValid();
    }

    public static UserAddress getCurrentAddress() {
        IPostionDelegateService delegateService = (IPostionDelegateService) ARouter.getInstance()
                .build("/position/service_location").navigation();
        // Null here can mean either no provider or no stored address.
        return delegateService == null ? null : delegateService.getUserAddress();
    }

}
