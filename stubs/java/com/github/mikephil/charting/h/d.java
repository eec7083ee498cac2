// Stand-in for MPAndroidChart's MPPointF (shrunk to h.d; not served): a point or offset in pixels.
package com.github.mikephil.charting.h;

public class d {
    public float x;
    public float y;

    public d(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** x */
    public float c() {
        return x;
    }
}
