// Stand-in for MPAndroidChart's YAxis (not served): a vertical axis with room left above the
// highest value.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }

    private float spaceTop = 10f;

    /** setSpaceTop, in percent of the value range */
    public void f(float percent) {
        this.spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
