/*
 * Glide module that replaces Glide's network loader with one built on OkHttp. Each GlideUrl image
 * request then goes through an OkHttpClient carrying ImageUrlInterceptor.
 */
package cn.jaldetor.freshmarket.extension.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Glide 的网络图片经 OkHttp 加载, 地址由 ImageUrlInterceptor 处理. 在 manifest 的 meta-data 中登记.
 */
public class ImageGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // A client of its own, separate from NetManager's, so the API config's interceptors don't
        // apply to image loads.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ImageUrlInterceptor()).build();
        // replace drops the default GlideUrl loaders rather than adding this one beside them.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
