/*
 * Lazily builds and caches one ProductApi from the shared NetManager Retrofit builder with the
 * current base URL. changeProductApi replaces the URL and drops the cached instance, so the next
 * getProductApi call rebuilds against the new URL.
 */
package cn.jaldetor.freshmarket.module.product.request.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ProductApiManager {

    private static String sProductApiUrl = "https://api.market.example/";

    private static ProductApi sProductApi = null;

    public static ProductApi getProductApi() {
        if (sProductApi == null) {
            synchronized (ProductApiManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances.
                if (sProductApi == null) {
                    Retrofit.Builder builder = NetManager.getInstance().newRetrofitBuilder()
                                                              .baseUrl(sProductApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(JsonConverterFactory.create());
                    sProductApi = builder.build()
                                         .create(ProductApi.class);
                }
            }
        }
        return sProductApi;
    }

    /**
     * Support multiple base url
     */
    public static void changeProductApi(String url) {
        sProductApiUrl = url;
        // Dropping the cache is what makes the new URL take effect; instances already handed out
        // keep the old base URL.
        sProductApi = null;
    }

}
