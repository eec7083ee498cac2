/*
 * Single callback that hands back the ImageView whose picture has loaded.
 */
package cn.jaldetor.freshmarket.module.product.listener;

import android.widget.ImageView;

public interface ImageCallback {
    void onImageLoaded(ImageView view);
}
