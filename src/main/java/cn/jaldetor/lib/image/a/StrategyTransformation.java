/*
 * Adapts a TransformStrategy to Glide's BitmapTransformation, so the bitmap step of a request runs
 * the strategy, or returns the input bitmap unchanged when the strategy is null. Glide compares
 * transformations with equals and hashCode and keys disk cache entries through updateDiskCacheKey,
 * so all three defer to the strategy and use a fixed id string when there is none.
 */
package cn.jaldetor.lib.image.a;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import cn.jaldetor.lib.image.transform.TransformStrategy;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * 自定义Transformation
 */
public class StrategyTransformation extends BitmapTransformation {

    private TransformStrategy strategy;

    public StrategyTransformation(TransformStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        return strategy != null ? strategy.transform(bitmap, outWidth, outHeight) : bitmap;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof StrategyTransformation) {
            StrategyTransformation other = (StrategyTransformation) o;
            // Two null strategies count as equal. When only the other side's strategy is set, the
            // result is whatever other.strategy.equals(null) returns.
            result = null != strategy ? strategy.equals(other.strategy) :
                    (null != other.strategy ? other.strategy.equals(strategy) : true);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // A null strategy adds 0, so every instance without a strategy hashes alike, which keeps
        // hashCode consistent with equals.
        return Util.hashCode("cn.jaldetor.lib.image.glidetransform.InnerTransformation".hashCode(),
                Util.hashCode(strategy, 0));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        if (null != strategy) {
            strategy.updateDiskCacheKey(messageDigest);
        } else {
            messageDigest.update("cn.jaldetor.lib.image.glidetransform.InnerTransformation".getBytes(CHARSET));
        }
    }
}
