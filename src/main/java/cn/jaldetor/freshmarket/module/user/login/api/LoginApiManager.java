/*
 * Holds one lazily built LoginApi for a base URL that can change. getLoginApi builds it on first
 * use with double-checked locking on the class, adding the RxJava2 call adapter and the JSON
 * converter. changeLoginApi stores a new URL and drops the cached instance, so the next
 * getLoginApi rebuilds against that URL.
 */
package cn.jaldetor.freshmarket.module.user.login.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class LoginApiManager {

    private static String sLoginApiUrl = "https://api.market.example/";
    private static LoginApi sLoginApi;

    public static LoginApi getLoginApi() {
        if (sLoginApi == null) {
            synchronized (LoginApiManager.class) {
                if (sLoginApi == null) {
                    Retrofit.Builder builder = NetManager.getInstance().newRetrofitBuilder().baseUrl(sLoginApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(JsonConverterFactory.create());
                    sLoginApi = builder.build().create(LoginApi.class);
                }
            }
        }
        return sLoginApi;
    }

    public static void changeLoginApi(String url) {
        sLoginApiUrl = url;
        sLoginApi = null;
    }
}
