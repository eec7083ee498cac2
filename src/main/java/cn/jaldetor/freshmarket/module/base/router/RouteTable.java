/*
 * Feeds ARouter's generated table classes to LogisticsCenter by calling its private register
 * method through reflection, for each module and each kind of table. A table class that is absent
 * is skipped. Any other reflection failure becomes an IllegalStateException, so startup stops
 * instead of running with tables that were never registered.
 */
package cn.jaldetor.freshmarket.module.base.router;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * 注册 ARouter 编译期生成的路由表. ARouter 的自动注册插件会把这些调用插入
 * LogisticsCenter.loadRouterMap; 这里在 ARouter.init 之前做同样的事, 使其不再扫描 dex.
 */
public class RouteTable {

    /**
     * A full class name is this prefix plus kind plus module, for example ...ARouter$$Root$$app.
     */
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    /**
     * 本应用 (编译参数 AROUTER_MODULE_NAME=app) 与 arouter-api 自带的路由表
     */
    private static final String[] MODULES = {"app", "arouterapi"};

    public static void register() {
        try {
            // register is private, hence getDeclaredMethod and setAccessible. If its name or
            // signature changes, NoSuchMethodException is thrown and rethrown below.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String module : MODULES) {
                for (String kind : new String[]{"Root$$", "Providers$$", "Interceptors$$"}) {
                    // 没有拦截器的模块不生成 Interceptors 表
                    if (exists(ROUTES + kind + module)) {
                        register.invoke(null, ROUTES + kind + module);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("ARouter route table not registered", e);
        }
    }

    private static boolean exists(String className) {
        try {
            // When found, Class.forName also initialises the class.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
