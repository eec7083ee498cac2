/*
 * Retrofit interface for the goods share endpoint. getService builds a new implementation on
 * NetManager's shared client, with the RxJava2 adapter and the JSON converter, using
 * ServerConfig.baseUrl as it stands at the call.
 */
package cn.jaldetor.freshmarket.extension.share;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.freshmarket.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.freshmarket.module.base.config.ServerConfig;
import cn.jaldetor.lib.annotation.ResponseKeys;
import cn.jaldetor.lib.converter.JsonConverterFactory;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 商品分享接口, 基于 ServerConfig.baseUrl.
 */
public interface ShareApi {

    /**
     * 商品的分享图文和海报 (query: sku)
     */
    @GET("/api/community/share/goods")
    @ResponseKeys(dataKey = "data")
    Observable<ShareGoodsBean> getShareGoods(@QueryMap Map<String, String> query);

    /**
     * Each call builds a new Retrofit, so a changed base URL or NetConfig applies from the next
     * call on.
     */
    static ShareApi getService() {
        return NetManager.getInstance().newRetrofitBuilder().baseUrl(ServerConfig.baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build().create(ShareApi.class);
    }
}
