/*
 * Configures OkHttp for this extension: 5-second connect, read and write timeouts, plus three
 * network interceptors that rewrite outgoing requests. configRetrofit makes no changes to the
 * Retrofit builder.
 */
package cn.jaldetor.freshmarket.extension.net;

import cn.jaldetor.basiclib.net.NetConfig;
import cn.jaldetor.freshmarket.extension.net.interceptor.EventLogInterceptor;
import cn.jaldetor.freshmarket.extension.net.interceptor.PostBodyInterceptor;
import cn.jaldetor.freshmarket.extension.net.interceptor.RegionHeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * okhttp配置
 */

public class ExtensionOkHttpConfig extends NetConfig {
    @Override
    public void configOkHttp(OkHttpClient.Builder builder) {
        // Interceptors see the request in the order they are added: RegionHeader adds query
        // parameters and headers, PostBody rewrites POST bodies, and EventLog rewrites only
        // event-log requests, which the first two pass through untouched.
        builder.connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .addNetworkInterceptor(new RegionHeaderInterceptor())
                .addNetworkInterceptor(new PostBodyInterceptor())
                .addNetworkInterceptor(new EventLogInterceptor());
    }

    @Override
    public void configRetrofit(Retrofit.Builder retrofitBuilder) {

    }
}
