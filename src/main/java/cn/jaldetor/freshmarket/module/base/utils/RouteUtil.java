/*
 * Maps one route alias to its real path and builds a route's extras Bundle from a Uri's query
 * parameters.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import android.net.Uri;
import android.os.Bundle;

/**
 * 处理路由跳转时的特殊情况
 */
public class RouteUtil {

    /**
     * 映射路由地址到实际的跳转地址
     *
     * @param routerPath
     * @return
     */
    public static String mapRoutePath(String routerPath) {
        // Only this path is remapped; every other path is returned unchanged.
        if ("/product/group_second_category".equals(routerPath)) {
            return "/product/second_category";
        }

        return routerPath;
    }

    /**
     * 构建路由参数
     *
     * @param routerPath
     * @param uri
     * @return
     */
    public static Bundle buildRouteBundle(String routerPath, Uri uri) {
        Bundle extrasBundle = new Bundle();
        if (null == uri) return extrasBundle;

        // Every query value is stored as a String. Example: "?id=5" on the group path gives {id:
        // "5", groupSecondCategory: 1}. For a repeated name the first value is kept.
        for (String paramName : uri.getQueryParameterNames()) {
            extrasBundle.putString(paramName, uri.getQueryParameter(paramName));
        }

        if ("/product/group_second_category".equals(routerPath)) {
            extrasBundle.putInt("groupSecondCategory", 1);
        }

        return extrasBundle;
    }
}
