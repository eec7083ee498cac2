/*
 * Lazily builds one shared PromoCodeApi from the common Retrofit builder, adding an RxJava 2 call
 * adapter and a JSON converter, and lets the base URL be swapped.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class PromoCodeApiManager {
    private static PromoCodeApi sPromoCodeApi;

    private static String sPromoCodeApiUrl="https://api.market.example/";

    public static PromoCodeApi getPromoCodeApi() {
        if (sPromoCodeApi == null) {
            synchronized (PromoCodeApiManager.class) {
                if (sPromoCodeApi == null) {
                    Retrofit.Builder build = NetManager.getInstance().newRetrofitBuilder().baseUrl(sPromoCodeApiUrl);
                    build.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    build.addConverterFactory(JsonConverterFactory.create());
                    sPromoCodeApi = build.build().create(PromoCodeApi.class);
                }
            }
        }

        return sPromoCodeApi;
    }

    /**
     * Clearing the cached instance makes the next getPromoCodeApi call rebuild the client against
     * the new URL; instances already handed out keep the old one.
     */
    public static void changePromoCodeApi(String apiUrl) {
        sPromoCodeApiUrl = apiUrl;
        sPromoCodeApi = null;
    }
}
