/*
 * Runs the app's start-up after the hot-fix base's onCreate. It picks the backend URL and hands it
 * to ServerConfig and the extension API. It tracks each activity between creation and destruction
 * in ActivityStack, then registers the route table and starts Router with the application.
 */
package cn.jaldetor.freshmarket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.jaldetor.freshmarket.extension.api.ExtensionApiManager;
import cn.jaldetor.freshmarket.hotfix.HotFixApplicationLike;
import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.freshmarket.module.base.manager.ActivityStack;
import cn.jaldetor.freshmarket.module.base.router.RouteTable;
import cn.jaldetor.freshmarket.module.base.router.Router;

/**
 * 应用的启动: 指向后端, 记录页面栈, 注册路由表, 初始化 Router 及各模块.
 */
public class FreshMarketApplicationLike extends HotFixApplicationLike {

    /**
     * 后端地址的设置; 未设置时用 R.string.server_base_url
     */
    public static final String SERVER_PROPERTY = "freshmarket.server";

    public FreshMarketApplicationLike(Application app, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                      long applicationStartElapsedTime, long applicationStartMillisTime,
                                      Intent tinkerResultIntent) {
        super(app, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        // A JVM system property overrides the resource string; for example, with
        // freshmarket.server unset, the value of R.string.server_base_url is used.
        String server = System.getProperty(SERVER_PROPERTY, application.getString(R.string.server_base_url));
        ServerConfig.baseUrl = server;
        // The same URL goes to the extension API manager, so both point at one server.
        ExtensionApiManager.changeExtensionApi(server);

        // Only creation and destruction are tracked; the other callbacks are left empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Pushed on create and removed on destroy, so the stack holds activities between
                // their onCreate and onDestroy.
                ActivityStack.getInstance(activity).push(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance(activity).remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });

        // Routes are registered before Router.init receives the application.
        RouteTable.register();
        Router.init(application);
    }
}
