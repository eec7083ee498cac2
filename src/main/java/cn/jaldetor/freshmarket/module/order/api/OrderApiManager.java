/*
 * Holds one lazily built OrderApi for the current base URL. getOrderApi builds it on first use,
 * with RxJava2 and JSON converter factories, under a class lock and with a second check inside the
 * lock. changeOrderApi swaps the URL and drops the cached instance, so the next getOrderApi
 * rebuilds against the new URL.
 */
package cn.jaldetor.freshmarket.module.order.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class OrderApiManager {
    /**
     * Base URL in use until changeOrderApi is called; OrderInitService replaces it with
     * ServerConfig.baseUrl.
     */
    private static String sOrderApiUrl = "https://co-vip.example/";
    private static OrderApi sOrderApi;

    public static OrderApi getOrderApi() {
        if (sOrderApi == null) {
            synchronized (OrderApiManager.class) {
                if (sOrderApi == null) {
                    Retrofit.Builder builder = NetManager.getInstance().newRetrofitBuilder().baseUrl(sOrderApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(JsonConverterFactory.create());
                    sOrderApi = builder.build().create(OrderApi.class);

                }
            }
        }
        return sOrderApi;
    }

    public static void changeOrderApi(String orderApiUrl) {
        sOrderApiUrl = orderApiUrl;
        sOrderApi = null;

    }
}
