/*
 * Lazily builds one Retrofit proxy of ExtensionApi from the shared NetManager builder, with an
 * RxJava2 call adapter and JSON converter, and caches it statically. changeExtensionApi swaps the
 * base URL and drops the cached proxy, so the next getExtensionApi call rebuilds it against the
 * new URL.
 */
package cn.jaldetor.freshmarket.extension.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ExtensionApiManager {
    private static ExtensionApi sExtensionApi;
    private static String sExtensionApiUrl = "https://co-vip.market.example/";

    public static ExtensionApi getExtensionApi() {
        // Double-checked locking: the outer check skips the lock once the proxy exists, and the
        // inner one stops two threads that both saw null from building it twice.
        if (sExtensionApi == null) {
            synchronized (ExtensionApiManager.class) {
                if (sExtensionApi == null) {
                    Retrofit.Builder retrofitBuilder = NetManager.getInstance().newRetrofitBuilder().baseUrl(sExtensionApiUrl);
                    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    retrofitBuilder.addConverterFactory(JsonConverterFactory.create());
                    sExtensionApi = retrofitBuilder.build().create(ExtensionApi.class);
                }
            }
        }

        return sExtensionApi;
    }

    public static void changeExtensionApi(String url) {
        sExtensionApiUrl = url;
        sExtensionApi = null;

    }
}
