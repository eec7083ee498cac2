/*
 * Wraps ARouter so the app has one entry point for set-up and navigation. init builds the
 * singleton, which starts ARouter and loads the start-up config. It then calls initSdks on each
 * module init service on the calling thread, and initDebugTools on each one on a single background
 * thread. route sends custom-scheme URLs to ARouter paths, with a bundle built from the URI, and
 * passes plain ARouter paths straight through. openH5 opens a web page through the extension
 * module.
 */
package cn.jaldetor.freshmarket.module.base.router;

import android.app.Application;
import android.net.Uri;

import cn.jaldetor.freshmarket.module.base.providers.IModuleInitService;
import cn.jaldetor.freshmarket.module.base.providers.IStartConfigService;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.RouteUtil;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Router 作为ARouter的一层包装，提供可能需要的拓展逻辑，简化项目中路由使用
 *
 */
public class Router {

    /**
     * Null until init runs, so getInstance returns null before then.
     */
    private static Router instance;
    private static String promoUrl1 = "https://promo.example/frontend/active/publish/9832bc34-fefc-428f-861d-eac304bfe6e6/index.html?promotionId=0";
    private static String promoUrl2 = "https://promo.example/frontend/active/publish/ed34d3ea-264a-45a8-a42b-6c2918f7cc02/index.html?promotionId=0";

    private Router(Application application) {
        // ARouter must be initialised first, because the config and module services below are
        // looked up through it.
        ARouter.init(application);
        initStartConfig();
        initModuleServices(application);
    }

    //启动配置项加载
    private void initStartConfig() {
        // Looked up through ARouter by path, so a start-config service must be registered under
        // this path.
        IStartConfigService startConfig = (IStartConfigService)ARouter.getInstance().build("/service/start_config").navigation();
        startConfig.loadConfig();
    }

    /**
     * The method is synchronized and also checks again inside a class lock, so only the first call
     * builds the Router; later calls ignore their argument.
     */
    public static synchronized void init(Application application) {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router(application);
                }
            }
        }
    }

    public static Router getInstance() {
        return instance;
    }

    /**
     * 模块初始化
     */
    private static void initModuleServices(final Application application) {
        // Entries can be null if a module's service is not found; both loops skip those entries.
        final List<IModuleInitService> services = loadModuleInitServices();
        if (services == null) {
            return;
        }

        // Shared by all modules for this pass: each module records the libraries it set up.
        // ARouter is listed first because it is already running.
        final List<String> ignoredClassNames = new ArrayList<>();
        ignoredClassNames.add(ARouter.class.getName());

        // Runs synchronously in list order, so the base module claims the image loader before the
        // other modules.
        for (IModuleInitService service : services) {
            if (service != null) {
                service.initSdks(application, ignoredClassNames);
            }
        }

        //在单独线程中异步初始化
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (services != null) {
                    for (IModuleInitService service : services) {
                        if (service != null) {
                            service.initDebugTools(application, ignoredClassNames);
                        }
                    }
                }
            }
        });
        executor.shutdown();
    }

    /**
     * 统一管理模块初始化服务
     */
    private static List<IModuleInitService> loadModuleInitServices() {
        // Order matters: initSdks and initDebugTools both follow this list, with the base module
        // first.
        List<IModuleInitService> services = new ArrayList<>();
        services.add((IModuleInitService) ARouter.getInstance().build("/module_base/service_init").navigation());
        services.add((IModuleInitService) ARouter.getInstance().build("/extension/service_init").navigation());
        services.add((IModuleInitService) ARouter.getInstance().build("/user/service_init").navigation());
        services.add((IModuleInitService) ARouter.getInstance().build("/product/service_init").navigation());
        services.add((IModuleInitService) ARouter.getInstance().build("/order/service_init").navigation());
        services.add((IModuleInitService) ARouter.getInstance().build("/position/service_init").navigation());
        services.add((IModuleInitService) ARouter.getInstance().build("/mine/service_init").navigation());
        services.add((IModuleInitService) ARouter.getInstance().build("/share/service_init").navigation());
        return services;
    }

    /**
     * 跳转命令统一入口
     */
    public void route(String url) {

        if (!StringUtils.isEmpty(url)) {
            if (url.startsWith("freshmarket://")) {
                routeUri(Uri.parse(url));
            } else {
                if (url.contains("/") && url.startsWith("/")) {
                    try {
                        // A second slash is needed to form the group name. "/user/login" yields
                        // "user". "/user" has no second slash, so indexOf returns -1, substring
                        // throws and the route is dropped. "//x" yields an empty name and is also
                        // dropped.
                        String serviceName = url.substring(1, url.indexOf("/", 1));
                        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(serviceName)) {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                    ARouter.getInstance().build(url).navigation();
                }
            }
        }
    }

    /**
     * Only the URI path decides the target; the host is not consulted. "/application/toast" shows
     * the "toast" query parameter. Any other path is mapped to an ARouter path by RouteUtil, and a
     * bundle built from the path and URI is passed as extras.
     */
    private void routeUri(Uri uri) {
        if (uri == null) {
            return;
        }
        String pathName = uri.getPath();
        if (!StringUtils.isEmpty(pathName)) {
            if (StringUtils.isEqual("/application/toast", pathName)) {
                ToastUtil.showText(uri.getQueryParameter("toast"));
            } else {
                Postcard postcard = ARouter.getInstance().build(RouteUtil.mapRoutePath(pathName));
                postcard.with(RouteUtil.buildRouteBundle(pathName, uri));
                postcard.navigation();
            }
        }
    }

    /**
     * Does nothing for an empty URL; the title is passed as given, even if it is null.
     */
    public void openH5(String url, String title) {
        if (!StringUtils.isEmpty(url)) {
            ARouter.getInstance().build("/extension/h5")
                    .withString("h5_url", url)
                    .withString("h5_title", title)
                    .navigation();
        }
    }
}
