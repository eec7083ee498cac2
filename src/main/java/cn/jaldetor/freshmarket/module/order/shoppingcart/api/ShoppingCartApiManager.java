/*
 * Builds one shared ShoppingCartApi and hands it out lazily. The base URL lives in a static field,
 * and the service is created from NetManager's Retrofit builder with RxJava2 and JSON converters
 * added. Changing the URL drops the cached service, so the next getShoppingCartApi call rebuilds
 * it against the new address.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ShoppingCartApiManager {

    /**
     * Cached Retrofit service; null until the first getShoppingCartApi call or after
     * changeShoppingCartApi.
     */
    private static ShoppingCartApi sShoppingCartApi;
    private static String sShoppingCartApiUrl = "https://co-vip.shop.example/";

    public static ShoppingCartApi getShoppingCartApi() {
        // Checked once outside and once inside the class lock, so concurrent first callers build
        // only one service.
        if (sShoppingCartApi == null) {
            synchronized (ShoppingCartApiManager.class) {
                if (sShoppingCartApi == null) {
                    Retrofit.Builder builder = NetManager.getInstance().newRetrofitBuilder().baseUrl(sShoppingCartApiUrl);
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.addConverterFactory(JsonConverterFactory.create());
                    sShoppingCartApi = builder.build().create(ShoppingCartApi.class);
                }
            }
        }
        return sShoppingCartApi;
    }

    /**
     * Only the next getShoppingCartApi call sees the new URL; references already handed out keep
     * the old base URL.
     */
    public static void changeShoppingCartApi(String url) {
        sShoppingCartApiUrl = url;
        sShoppingCartApi = null;
    }
}
