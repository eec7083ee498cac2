/*
 * The single hook through which targets in this package deliver a loaded resource.
 */
package cn.jaldetor.lib.image.c;

import android.support.annotation.NonNull;

/**
 * 加载完成时触发的回调
 */
public interface ResourceCallback<R> {
    void onResourceReady2(@NonNull R bitmap);
}
