/*
 * Renders this view into a Bitmap for sharing. getShareContentShootByViewCache first measures and
 * lays out the view at its natural size and copies the drawing cache. If that yields nothing, it
 * draws the view onto a new bitmap of its current size instead. Detaching from the window disposes
 * any held subscription.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.constraint.ConstraintLayout;

import io.reactivex.disposables.Disposable;

public class ProductShareWeChatView extends ConstraintLayout {

    private Disposable disposable;
    private boolean enabled = true;

    protected ProductShareWeChatView() {
        super(null);
    }

    /**
     * 获取分享图片
     */
    public Bitmap getShareContentShootByViewCache() {
        if (!enabled) {
            return null;
        }
        Bitmap bitmap = null;
        // Unspecified specs let the view take its wanted size, so the capture covers the full
        // content even when the view is off screen.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthSpec, heightSpec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

        //测试使用缓存的方式,
        try {
            setDrawingCacheEnabled(true);
            buildDrawingCache();
            Bitmap bmp = getDrawingCache();
            if (bmp != null) {
                // The cache bitmap is destroyed in finally, so it is copied first.
                bitmap = Bitmap.createBitmap(bmp);
            }
        } catch (Exception ignored) {

        }finally {
            setDrawingCacheEnabled(false);
            destroyDrawingCache();
        }

        if (bitmap == null) {
            bitmap = getShareContentShoot();
        }
        return bitmap;
    }


    /**
     * Returns null if drawing fails; for example, createBitmap throws when the width or height is
     * 0.
     */
    private Bitmap getShareContentShoot() {
        Bitmap bitmap = null;

        try {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            draw(canvas);
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        dispose();
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing when no subscription is held.
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
