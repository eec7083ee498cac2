/*
 * OkHttp interceptor that rewrites outgoing image URLs: unless the URL ends in GIF, it is passed
 * to DisplayUtils.toWebpThumbnail with 0 and the request goes on with the returned URL; GIF URLs
 * go on unchanged.
 */
package cn.jaldetor.freshmarket.extension.glide;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.common.DisplayUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Dese:网络图片拦截器
 */

public class ImageUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        //判断url是否是GIF图片
        boolean isGifImg = isGifUrl(url);
        if (!isGifImg) {
            int lastDotIndex = url.lastIndexOf("");
            if (lastDotIndex > -1) {
                if ((url.length() - lastDotIndex) < 5) {
                    String result = DisplayUtils.toWebpThumbnail(url, 0);
                    url = result;
                }
            }
        }
        // newBuilder keeps the original method, headers and body and swaps only the URL.
        Response response = chain.proceed(request.newBuilder()
                .url(url)
                .build());
        return response;
    }

    /**
     * 根据url结尾后缀是否带GIF来判断是否是GIF图片路径
     *
     * @param url
     * @return
     */
    private boolean isGifUrl(String url) {
        if (StringUtils.isEmptyString(url)) {
            return false;
        }

        // Upper-casing makes the test case-insensitive, so a.gif and a.GIF both match, while
        // a.gif?x=1 does not because the query follows the suffix.
        String upperCaseUrl = url.toUpperCase();
        return upperCaseUrl.endsWith("GIF");
    }
}
