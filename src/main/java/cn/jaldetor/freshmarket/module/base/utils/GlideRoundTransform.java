/*
 * Glide transformation that clips a bitmap to a rounded rectangle with a fixed corner radius in
 * pixels, giving an ARGB_8888 bitmap the same size as the source. Instances with the same radius
 * compare equal and produce the same disk cache key, so Glide can reuse one result for all of
 * them.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.lib.image.transform.AbstractTransformation;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * @Description: 圆角transform
 */

public class GlideRoundTransform extends AbstractTransformation {

    private int radius = 0;

    public GlideRoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(@NonNull Bitmap source, int outWidth, int outHeight) {
        if (null == source) return null;

        // ImageLoader.createBitmap is tried first, with a new bitmap allocated when it returns
        // null. ARGB_8888 keeps the alpha channel that the transparent corners need.
        Bitmap output = ImageLoader.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (null == output) {
            output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        // The source is painted through a CLAMP shader. Drawing the rounded rectangle copies
        // source pixels inside the shape and leaves the corners transparent.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rect = new RectF(0.0f, 0.0f, source.getWidth(), source.getHeight());


        canvas.drawRoundRect(rect, radius, radius, paint);

        return output;
    }

    /**
     * hashCode, equals and updateDiskCacheKey all depend only on radius, so equal radii share Glide
     * cache entries. Changing the key string invalidates previously cached results.
     */
    @Override
    public int hashCode() {
        // Example: radius 8 adds 8000 to the hash of the class-name string.
        return "cn.jaldetor.module.base.utils.GlideRoundTransform".hashCode() + radius * 1000;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof  GlideRoundTransform && ((GlideRoundTransform)o).radius == radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("cn.jaldetor.module.base.utils.GlideRoundTransform" + radius).getBytes(Key.CHARSET));
    }
}
