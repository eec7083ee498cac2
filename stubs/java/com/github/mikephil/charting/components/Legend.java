// Stand-in for MPAndroidChart's Legend (not served): the app only switches it off, so it is never
// drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /** setWordWrapEnabled */
    public void a(boolean wordWrap) {
    }
}
