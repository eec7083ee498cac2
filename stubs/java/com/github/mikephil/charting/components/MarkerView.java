// Stand-in for MPAndroidChart's MarkerView (not served): a layout drawn over the chart at the
// tapped point, kept inside the chart's bounds.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

public class MarkerView extends RelativeLayout {
    private LineChart chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChartView(LineChart chart) {
        this.chart = chart;
    }

    /** Offset of the marker's top left from the point: none by default. */
    public com.github.mikephil.charting.h.d getOffset() {
        return new com.github.mikephil.charting.h.d(0, 0);
    }

    /** getOffsetForDrawingAtPoint: the offset, moved so that the marker stays inside the chart. */
    public com.github.mikephil.charting.h.d a(float posX, float posY) {
        com.github.mikephil.charting.h.d offset = getOffset();
        com.github.mikephil.charting.h.d result = new com.github.mikephil.charting.h.d(offset.x, offset.y);
        int chartWidth = chart == null ? Integer.MAX_VALUE : chart.getWidth();
        if (posX + result.x < 0) {
            result.x = -posX;
        } else if (posX + getWidth() + result.x > chartWidth) {
            result.x = chartWidth - posX - getWidth();
        }
        if (posY + result.y < 0) {
            result.y = -posY;
        }
        return result;
    }

    /** refreshContent: subclasses fill their views from the entry; here it is measured and laid out. */
    public void a(Entry e, com.github.mikephil.charting.c.d highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker for the point (posX, posY) of the chart's canvas. */
    public void draw(Canvas canvas, float posX, float posY) {
        com.github.mikephil.charting.h.d offset = a(posX, posY);
        int saved = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
