/*
 * Lazily builds one MineApi client from the shared NetManager Retrofit builder on a replaceable
 * base URL, and caches it. After changeMineApi, the next getMineApi call rebuilds the client on
 * the new URL.
 */
package cn.jaldetor.freshmarket.module.mine.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class MineApiManager {
    private static MineApi sMineApi;
    private static String sMineApiUrl = "https://api.shop.example/";

    public static MineApi getMineApi() {
        if (null == sMineApi) {
            synchronized (MineApiManager.class) {
                // Checked again inside the lock, so that of two threads that both passed the first
                // check, only the first builds a client.
                if (null == sMineApi) {
                    Retrofit.Builder builder = NetManager.getInstance().newRetrofitBuilder().baseUrl(sMineApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(JsonConverterFactory.create());
                    sMineApi = builder.build().create(MineApi.class);
                }
            }
        }
        return sMineApi;
    }

    public static void changeMineApi(String url) {
        sMineApiUrl = url;
        // Dropping the cached client forces the next getMineApi to build one on url; a MineApi
        // reference already handed out keeps its old base URL.
        sMineApi = null;
    }
}
