/*
 * Scales ViewPager pages by their distance from the centre: the centred page (position 0) is at
 * full size and shrinks linearly to 0.9 at position ±1, so ±0.5 gives 0.95, while pages further
 * off stay at 0.9.
 */
package cn.jaldetor.freshmarket.module.mine.mine.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private float scale = 1.0f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else {
            scale = MIN_SCALE + (1 - Math.abs(position)) * (1f - MIN_SCALE);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
