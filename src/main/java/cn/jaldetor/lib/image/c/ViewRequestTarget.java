/*
 * Holds a view and, through createTarget, wraps it in a new Glide ViewTarget. That ViewTarget
 * forwards its callbacks to the overridable onLoadStarted2, onLoadFailed2 and onLoadCleared2 hooks
 * and to the abstract onResourceReady2. For the started, failed and cleared callbacks,
 * ViewTarget's own handling runs first and the hook after it.
 */
package cn.jaldetor.lib.image.c;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 加载回调
 */
public abstract class ViewRequestTarget<T extends View, Z> implements ResourceCallback<Z> {

    /**
     * Set once in the constructor and shared by every ViewTarget that createTarget builds.
     */
    protected final T view;

    public ViewRequestTarget(@NonNull T view) {
        this.view = view;
    }

    public void onLoadStarted2(@Nullable Drawable placeholder) {

    }

    /**
     * 加载失败回掉，在这里处理失败回掉事件
     */

    public void onLoadFailed2(@Nullable Drawable errorDrawable) {

    }

    /**
     * 清空图片
     */
    public void onLoadCleared2(@NonNull Drawable placeholder) {

    }

    public final ViewTarget<T, Z> createTarget() {
        // Each call builds a separate ViewTarget bound to the same view.
        return new ViewTarget<T, Z>(view) {

            @Override
            public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> glideAnimation) {
                // The transition argument is dropped, so only the resource reaches
                // onResourceReady2.
                onResourceReady2(resource);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                ViewRequestTarget.this.onLoadStarted2(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                ViewRequestTarget.this.onLoadFailed2(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                ViewRequestTarget.this.onLoadCleared2(placeholder);
            }
        };
    }


}
