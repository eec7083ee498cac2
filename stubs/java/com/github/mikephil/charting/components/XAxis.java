// Stand-in for MPAndroidChart's XAxis (not served): the horizontal axis, drawn at the bottom.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /** The stand-in draws the X axis at the bottom, where the app puts it. */
    public void setPosition(XAxisPosition position) {
    }
}
