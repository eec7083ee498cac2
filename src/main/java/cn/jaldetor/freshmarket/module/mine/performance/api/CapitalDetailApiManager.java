/*
 * Lazily builds one shared CapitalDetailApi from the app's common Retrofit builder, with an
 * RxJava2 call adapter and a JSON converter. The base URL is kept in a static field.
 * changeCapitalDetailApi replaces the URL and drops the cached instance, so the next
 * getCapitalDetailApi call builds a new client against the new URL.
 */
package cn.jaldetor.freshmarket.module.mine.performance.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class CapitalDetailApiManager {
    private static String sCapitalDetailApiUrl = "https://api.shop.example/";

    private static CapitalDetailApi sCapitalDetailApi;

    public static CapitalDetailApi getCapitalDetailApi() {

        // Checked twice: once outside the lock to skip locking on the fast path, and again inside
        // it so that two threads arriving together build only one instance.
        if (sCapitalDetailApi == null) {
            synchronized (CapitalDetailApiManager.class) {
                if (sCapitalDetailApi == null) {
                    Retrofit.Builder builder = NetManager.getInstance().newRetrofitBuilder().baseUrl(sCapitalDetailApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(JsonConverterFactory.create());
                    sCapitalDetailApi = builder.build().create(CapitalDetailApi.class);
                }
            }
        }

        return sCapitalDetailApi;
    }

    public static void changeCapitalDetailApi(String url) {
        sCapitalDetailApiUrl = url;
        // Clearing the cache is what makes the new URL take effect. Callers that already hold the
        // old instance keep using the old URL.
        sCapitalDetailApi = null;
    }
}
