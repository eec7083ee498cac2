// Stand-in for MPAndroidChart's Entry (not served): a point (x, y) with its data.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    private final float x;
    private final float y;
    private final Object data;

    /** The icon is not drawn by the stand-in. */
    public Entry(float x, float y, Drawable icon, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** getData */
    public Object h() {
        return data;
    }
}
