/*
 * Bridges Glide's SimpleTarget callbacks to overridable hooks. createTarget returns a new
 * anonymous SimpleTarget that forwards its callbacks to onLoadStarted3, onLoadFailed3,
 * onLoadCleared3 and the abstract onResourceReady2 of this object. It captures the config it is
 * given, and on failure or clearing it also resets that config's ImageView, if there is one, to
 * the drawable it receives.
 */
package cn.jaldetor.lib.image.c;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.jaldetor.lib.image.config.ImageConfig;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 复写方法上下文
 */
public abstract class ConfigImageTarget<R> implements ResourceCallback<R> {

    /**
     * 复写此方法用于处理加载开始逻辑
     */
    public void onLoadStarted3(@Nullable Drawable placeholder) {

    }

    /**
     * 复写此方法用于处理加载失败逻辑
     */
    public void onLoadFailed3(@Nullable Drawable errorDrawable) {

    }

    /**
     * 清空图片
     */
    public void onLoadCleared3(@NonNull Drawable placeholder) {

    }

    public final SimpleTarget<R> createTarget(final ImageConfig config) {
        return new SimpleTarget<R>() {

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                ConfigImageTarget.this.onLoadStarted3(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> glideAnimation) {
                // The Glide transition argument is not passed on; only the resource reaches
                // onResourceReady2.
                onResourceReady2(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                ConfigImageTarget.this.onLoadFailed3(errorDrawable);
                // This runs after the hook, so if the config holds an ImageView, any image the
                // hook put there is replaced by errorDrawable.
                clearImage(config, errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Here the view is reset before the hook runs, the reverse of the order used on
                // failure.
                clearImage(config, placeholder);
                ConfigImageTarget.this.onLoadCleared3(placeholder);
            }
        };
    }

    private void clearImage(ImageConfig config, Drawable errorDrawable) {
        // A config sent through intoSimpleTarget had its imageView set to null there, so on that
        // path this does nothing unless the view is set again.
        if (config.getImageView() != null) {
            // The bitmap is cleared first and then the drawable is set. A null drawable leaves the
            // view empty.
            config.getImageView().setImageBitmap(null);
            config.getImageView().setImageDrawable(errorDrawable);
        }
    }
}
