// Stand-in for MPAndroidChart's AxisBase (not served): grid, axis line, granularity, minimum and
// label formatter of an axis, under the shrunk names the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    /**
     * Starts light grey, unlike MPAndroidChart's Color.GRAY default, which the axis line colour
     * below does match.
     */
    protected int gridColor = 0xffcccccc;
    protected int axisLineColor = 0xff888888;
    protected float granularity = 1f;
    protected Float axisMinimum;
    protected IAxisValueFormatter valueFormatter;

    /** setDrawGridLines */
    public void a(boolean draw) {
        this.drawGridLines = draw;
    }

    /** setGranularity */
    public void a(float granularity) {
        this.granularity = granularity;
    }

    /** setGridColor */
    public void a(int color) {
        this.gridColor = color;
    }

    /** setDrawAxisLine */
    public void b(boolean draw) {
        this.drawAxisLine = draw;
    }

    /** setAxisMinimum */
    public void b(float min) {
        this.axisMinimum = min;
    }

    /** setAxisLineColor */
    public void d(int color) {
        this.axisLineColor = color;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public String format(float value) {
        return valueFormatter == null ? String.valueOf(value) : valueFormatter.getFormattedValue(value, this);
    }

    public boolean isDrawGridLines() {
        return drawGridLines;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float getGranularity() {
        return granularity;
    }

    /**
     * Null until b(float) sets it, unlike MPAndroidChart, whose getAxisMinimum returns a float
     * computed from the data.
     */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
