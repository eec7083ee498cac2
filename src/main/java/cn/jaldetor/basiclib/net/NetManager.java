package cn.jaldetor.basiclib.net;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 网络管理：持有一个按 NetConfig 配置的 OkHttpClient，为各接口管理类提供 Retrofit.Builder
 */
public final class NetManager {

    private static volatile NetManager instance;

    private NetConfig netConfig;
    private OkHttpClient client;

    private NetManager() {
    }

    public static NetManager getInstance() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null) {
                    instance = new NetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the config. The client is rebuilt for builders handed out from now on; Retrofit
     * instances built earlier keep the old client.
     */
    public synchronized void setNetConfig(NetConfig config) {
        netConfig = config;
        client = null;
    }

    /**
     * A new builder on the shared client, with the config's Retrofit settings applied. The caller
     * sets the base url and adds its call adapter and converter.
     */
    public synchronized Retrofit.Builder newRetrofitBuilder() {
        if (client == null) {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            if (netConfig != null) {
                netConfig.configOkHttp(okHttpBuilder);
            }
            client = okHttpBuilder.build();
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(client);
        if (netConfig != null) {
            netConfig.configRetrofit(retrofitBuilder);
        }
        return retrofitBuilder;
    }
}
