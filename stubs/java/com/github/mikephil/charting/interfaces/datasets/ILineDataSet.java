// Stand-in for MPAndroidChart's ILineDataSet (not served): what LineData holds and the chart draws.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    int getColor();

    float getLineWidth();

    float getCircleRadius();

    float[] getDashIntervals();
}
