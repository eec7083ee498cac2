/*
 * Contract for a bitmap transformation: transform maps a source Bitmap to a result for the given
 * width and height, and updateDiskCacheKey writes into a supplied MessageDigest.
 */
package cn.jaldetor.lib.image.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import java.security.MessageDigest;

/** 图片变换接口 */
public interface TransformStrategy {

    Bitmap transform(@NonNull Bitmap srcBitmap, int imageWidth, int imageHeight);

    @Override
    boolean equals(Object o);

    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
