package cn.jaldetor.basiclib.net;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 网络配置：由使用方实现，NetManager 建 OkHttpClient 和 Retrofit.Builder 时调用
 */
public abstract class NetConfig {

    /**
     * Timeouts, interceptors and the like, applied once when NetManager builds its client.
     */
    public abstract void configOkHttp(OkHttpClient.Builder builder);

    /**
     * Applied to every builder NetManager hands out, before the caller adds its base url and
     * factories.
     */
    public abstract void configRetrofit(Retrofit.Builder retrofitBuilder);
}
