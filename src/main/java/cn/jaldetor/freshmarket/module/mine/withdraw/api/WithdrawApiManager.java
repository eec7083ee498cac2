/*
 * Holds one lazily built WithdrawApi proxy for the process and lets the base URL be swapped; after
 * a swap, the next request builds a fresh proxy.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class WithdrawApiManager {
    private static WithdrawApi sWithdrawApi;
    private static String sWithdrawApiUrl = "https://co-vip.shop.example/";

    public static WithdrawApi getWithdrawApi() {
        if (sWithdrawApi == null) {
            synchronized (WithdrawApiManager.class) {
                // Checked again inside the lock so a thread that waited here does not build a
                // second proxy.
                if (sWithdrawApi == null) {
                    Retrofit.Builder builder = NetManager.getInstance().newRetrofitBuilder()
                            .baseUrl(sWithdrawApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(JsonConverterFactory.create());
                    sWithdrawApi = builder.build()
                            .create(WithdrawApi.class);
                }
            }
        }
        return sWithdrawApi;
    }

    /**
     * Callers that already hold the old proxy keep using the old base URL.
     */
    public static void changeWithdrawApi(String url) {
        sWithdrawApiUrl = url;
        sWithdrawApi = null;
    }
}
