package cn.jaldetor.freshmarket.module.mine.performance.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

public final class CapitalDetailApiManager {
    /**
     * Retrofit expects a base URL ending in '/'.
     */
    private static String sCapitalDetailApiUrl = "https://api.shop.example/";

    private static CapitalDetailApi sCapitalDetailApi;

    /**
     * Built on first use and cached until changeCapitalDetailApi clears it.
     */
    public static CapitalDetailApi getCapitalDetailApi() {

        if (sCapitalDetailApi == null) {
            synchronized (CapitalDetailApiManager.class) {
                if (sCapitalDetailApi == null) {
                    m.a_2 builder = NetManager.getInstance().getClient().a(sCapitalDetailApiUrl);
                    builder.a(g.a());
                    builder.a(JsonConverterFactory.create());
                    sCapitalDetailApi = builder.a().a(CapitalDetailApi.class);
                }
            }
        }

        return sCapitalDetailApi;
    }

    /**
     * Clearing the cached instance makes the next get call build a client for the new URL.
     */
    public static void changeCapitalDetailApi(String url) {
        sCapitalDetailApiUrl = url;
        sCapitalDetailApi = null;
    }
}
