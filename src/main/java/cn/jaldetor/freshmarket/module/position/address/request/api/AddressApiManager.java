/*
 * Caches one AddressApi for the whole process. getAddressApi builds it on first use from
 * NetManager's Retrofit builder, the current base URL, the RxJava 2 call adapter and the JSON
 * converter. changeAddressApi swaps the URL and drops the cache.
 */
package cn.jaldetor.freshmarket.module.position.address.request.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class AddressApiManager {

    private static AddressApi sAddressApi;
    private static String sAddressApiUrl = "https://co-vip.grocer.example/";

    public static AddressApi getAddressApi() {
        if (sAddressApi == null) {
            synchronized (AddressApiManager.class) {
                // The second check inside the lock keeps two threads that both saw null from
                // building twice.
                if (sAddressApi == null) {
                    Retrofit.Builder addressApiBuilder = NetManager.getInstance().newRetrofitBuilder().baseUrl(sAddressApiUrl);
                    addressApiBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    addressApiBuilder.addConverterFactory(JsonConverterFactory.create());
                    sAddressApi = addressApiBuilder.build().create(AddressApi.class);
                }
            }
        }
        return sAddressApi;
    }

    public static void changeAddressApi(String url) {
        // Retrofit rejects a base URL without a trailing slash, so the next build would throw.
        sAddressApiUrl = url;
        // Only later getAddressApi calls see the new URL; instances already returned keep the old
        // one.
        sAddressApi = null;

    }

}
