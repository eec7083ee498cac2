/*
 * Looks up cross-module services by ARouter path on first request and keeps each result in a
 * static field for later calls. Each getter casts the navigation result to the expected interface.
 * When navigation yields null, the null is stored and the next call tries the lookup again.
 */
package cn.jaldetor.freshmarket.module.product.common;

import cn.jaldetor.freshmarket.module.base.providers.IOrderShareService;
import cn.jaldetor.freshmarket.module.base.providers.IPostionDelegateService;
import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;

import com.alibaba.android.arouter.launcher.ARouter;

public class ServiceLocator {
    /**
     * Cached service instances, each filled lazily by its own getter.
     */
    private static IOrderShareService orderShareService;
    private static IPostionDelegateService positionService;
    private static IUserDelateService userService;

    public static IOrderShareService getOrderShareService() {
        if (orderShareService == null) {
            orderShareService = (IOrderShareService) ARouter.getInstance().build("/order/order_service").navigation();
        }
        return orderShareService;
    }

    public static IPostionDelegateService getPositionService() {
        if (positionService == null) {
            positionService = (IPostionDelegateService) ARouter.getInstance().build("/position/service_location").navigation();
        }
        return positionService;
    }

    public static IUserDelateService getUserService() {
        if (userService == null) {
            userService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        }
        return userService;
    }
}
