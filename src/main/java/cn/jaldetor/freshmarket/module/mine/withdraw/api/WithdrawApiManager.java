package cn.jaldetor.freshmarket.module.mine.withdraw.api;

import cn.jaldetor.basiclib.net.HttpManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

public final class WithdrawApiManager {
    private static WithdrawApi sWithdrawApi;
    private static String sWithdrawApiUrl = "https://co-vip.shop.example/";

    public static WithdrawApi getWithdrawApi() {
        if (sWithdrawApi == null) {
            synchronized (WithdrawApiManager.class) {
                if (sWithdrawApi == null) {
                    m.a_2 builder = HttpManager.getInstance()
                            .getRetrofitBuilder()
                            .a(sWithdrawApiUrl);
                    builder.a(g.a());
                    builder.a(JsonConverterFactory.create());
                    sWithdrawApi = builder.a()
                            .a(WithdrawApi.class);
                }
            }
        }
        return sWithdrawApi;
    }

    public static void changeWithdrawApi(String url) {
        sWithdrawApiUrl = url;
        sWithdrawApi = null;
    }
}
