/*
 * RequestBuilder subclass that gives the app its own request type. The package-private constructor
 * only forwards to Glide's, so builders are created from within this package.
 */
package cn.jaldetor.freshmarket.extension.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * GlideRequests 发出的请求, 类型即为本应用的请求类型
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
