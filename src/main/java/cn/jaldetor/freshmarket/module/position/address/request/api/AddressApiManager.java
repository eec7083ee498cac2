package cn.jaldetor.freshmarket.module.position.address.request.api;

import cn.jaldetor.basiclib.net.NetworkManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

public final class AddressApiManager {

    private static AddressApi sAddressApi;
    /**
     * Default base URL; keep the trailing slash so relative endpoint paths append to it.
     */
    private static String sAddressApiUrl = "https://co-vip.grocer.example/";

    public static AddressApi getAddressApi() {
        if (sAddressApi == null) {
            synchronized (AddressApiManager.class) {
                if (sAddressApi == null) {
                    m.a_2 addressApiBuilder = NetworkManager.getInstance().getRetrofitBuilder().a(sAddressApiUrl);
                    addressApiBuilder.a(g.a());
                    addressApiBuilder.a(JsonConverterFactory.create());
                    sAddressApi = addressApiBuilder.a().a(AddressApi.class);
                }
            }
        }
        return sAddressApi;
    }

    /**
     * Takes effect on the next getAddressApi call; instances already fetched keep the old base
     * URL.
     */
    public static void changeAddressApi(String url) {
        sAddressApiUrl = url;
        sAddressApi = null;

    }

}
