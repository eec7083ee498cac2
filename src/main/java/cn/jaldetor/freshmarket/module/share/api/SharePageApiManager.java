/*
 * Lazily builds one SharePageApi proxy from NetManager's Retrofit builder, adds an RxJava2 call
 * adapter and a JSON converter, and caches the proxy in a static field. changeSharePageApi stores
 * a new base URL and clears the cache, so the next getSharePageApi call builds against that URL.
 */
package cn.jaldetor.freshmarket.module.share.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class SharePageApiManager {

    private static String sSharePageApiUrl = "https://co-vip.jaldetor.cn/";
    private static SharePageApi sSharePageApi;

    public static SharePageApi getSharePageApi() {
        if (sSharePageApi == null) {
            synchronized (SharePageApiManager.class) {
                // The field is checked again under the lock so that two threads that both saw null
                // build only one proxy.
                if (sSharePageApi == null) {
                    Retrofit.Builder builder = NetManager.getInstance().newRetrofitBuilder().baseUrl(sSharePageApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(JsonConverterFactory.create());
                    sSharePageApi = builder.build().create(SharePageApi.class);
                }
            }
        }
        return sSharePageApi;
    }

    public static void changeSharePageApi(String url) {
        sSharePageApiUrl = url;
        sSharePageApi = null;
    }

}
