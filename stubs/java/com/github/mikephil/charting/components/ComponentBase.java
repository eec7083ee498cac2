// Stand-in for MPAndroidChart's ComponentBase (not served): the enabled flag, text colour and size
// of a chart part, under the shrunk names the app calls.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = 0xff000000;
    protected float textSize = 10f;

    /** setEnabled */
    public void c(boolean enabled) {
        this.enabled = enabled;
    }

    /** setTextColor */
    public void b(int color) {
        this.textColor = color;
    }

    /** setTextSize, in dp */
    public void e(float size) {
        this.textSize = size;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
