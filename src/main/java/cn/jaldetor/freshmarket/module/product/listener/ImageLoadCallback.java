package cn.jaldetor.freshmarket.module.product.listener;

import android.widget.ImageView;

// 图片加载回调主接口
public interface ImageLoadCallback {
    /**
     * The preload step gets only the url and size, with no target view.
     */
    void onPreload(String url, int width, int height);

    void onImageLoad(String url, ImageView imageView, int width, int height, int position);
}
