package cn.jaldetor.freshmarket.module.mine.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

public final class MineApiManager {
    private static MineApi sMineApi;
    private static String sMineApiUrl = "https://api.shop.example/";

    /**
     * Builds one client for the current base URL and caches it until changeMineApi clears the
     * cache.
     */
    public static MineApi getMineApi() {
        if (null == sMineApi) {
            synchronized (MineApiManager.class) {
                if (null == sMineApi) {
                    m.a_2 builder = NetManager.getInstance().getRetrofitBuilder().a(sMineApiUrl);
                    builder.a(g.a());
                    builder.a(JsonConverterFactory.create());
                    sMineApi = builder.a().a(MineApi.class);
                }
            }
        }
        return sMineApi;
    }

    /**
     * Takes effect on the next getMineApi call. Instances already handed out keep the old base
     * URL.
     */
    public static void changeMineApi(String url) {
        sMineApiUrl = url;
        sMineApi = null;
    }
}
