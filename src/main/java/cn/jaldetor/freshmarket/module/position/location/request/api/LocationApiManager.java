/*
 * Lazily builds one shared LocationApi from a Retrofit builder supplied by NetManager, pointed at
 * a changeable base URL. changeLocationApi swaps the URL and drops the cached client, so the next
 * getLocationApi call rebuilds it against the new address.
 */
package cn.jaldetor.freshmarket.module.position.location.request.api;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class LocationApiManager {

  private static String sLocationApiUrl = "https://api.market.example/";

  private static LocationApi sLocationApi;

  public static LocationApi getLocationApi() {
    // The outer check skips the lock once the client is built. The inner check stops two threads
    // that both saw null from building it twice.
    if (sLocationApi == null) {
      synchronized (LocationApiManager.class) {
        if (sLocationApi == null) {
          Retrofit.Builder builder = NetManager
              .getInstance().newRetrofitBuilder()
              .baseUrl(sLocationApiUrl);
          builder.addCallAdapterFactory(RxJava2CallAdapterFactory
              .create());
          builder.addConverterFactory(JsonConverterFactory
              .create());
          sLocationApi = builder
              .build()
              .create(LocationApi.class);
        }
      }
    }
    return sLocationApi;
  }

  public static void changeLocationApi(String locationApi) {
    sLocationApiUrl = locationApi;
    // Clearing the cache is what makes the new URL take effect. Without it, getLocationApi keeps
    // returning the client built for the old base URL.
    sLocationApi = null;
  }
}
