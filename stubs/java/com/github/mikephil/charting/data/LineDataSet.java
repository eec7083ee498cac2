// Stand-in for MPAndroidChart's LineDataSet (not served): one line's points and its look, under the
// shrunk names the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private List<Entry> entries;
    private final String label;
    private int color = 0xff8ceaff;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private float[] dashIntervals;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    /** setValues */
    public void a(List<Entry> entries) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
    }

    /** setDrawCircleHole: circles are drawn filled. */
    public void c(boolean hole) {
    }

    /** setDrawFilled: the area under the line is not filled. */
    public void a(boolean filled) {
    }

    /** setMode(CUBIC_BEZIER) when true: the stand-in joins points with straight lines. */
    public void b(boolean cubic) {
    }

    /** setColor */
    public void c(int color) {
        this.color = color;
    }

    /** setLineWidth */
    public void c(float width) {
        this.lineWidth = width;
    }

    /** setCircleRadius */
    public void a(float radius) {
        this.circleRadius = radius;
    }

    /** enableDashedLine(lineLength, spaceLength, phase) */
    public void a(float lineLength, float spaceLength, float phase) {
        this.dashIntervals = new float[]{lineLength, spaceLength};
    }

    /** setDrawValues: values are not drawn. */
    public void d(boolean draw) {
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    public float[] getDashIntervals() {
        return dashIntervals;
    }
}
