// Stand-in for MPAndroidChart's LineChart (not served): draws its LineData as lines on a bottom X
// axis and a left Y axis with Canvas calls, shows at most the visible X range (dragged sideways)
// and shows the marker for the point tapped. Only the members the app calls, under its shrunk names.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws only the left Y axis, the bottom X axis, the lines with their circles and the marker; the
 * description, legend and right axis can be set up through their getters but are never drawn,
 * whereas MPAndroidChart draws all three unless they are disabled.
 */
public class LineChart extends View {
    private static final int Y_LABELS = 5;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint measurePaint = new Paint();
    private final Path path = new Path();
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean dragEnabled = true;
    private MarkerView marker;
    private Entry highlighted;
    private float visibleXRange = Float.MAX_VALUE;
    private float lowestVisibleX;
    private float downX;
    private float downLowX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /** No grid background is drawn. */
    public void setDrawGridBackground(boolean draw) {
    }

    /** The stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /** The stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** animateX: the stand-in draws at once. */
    public void a(int millis) {
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        if (data != null) {
            data.b();
            lowestVisibleX = data.getXMin();
        }
        invalidate();
    }

    /** notifyDataSetChanged */
    public void k() {
        highlighted = null;
        if (data != null) {
            data.b();
        }
    }

    /** invalidate */
    public void h() {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        this.visibleXRange = range;
        invalidate();
    }

    /** moveViewTo(xValue, yValue, axis): the left edge of the visible range goes to xValue. */
    public void a(float xValue, float yValue, YAxis.AxisDependency axis) {
        this.lowestVisibleX = xValue;
        invalidate();
    }

    private boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /** Left of the drawing area: right of the widest Y label. */
    private float left() {
        measurePaint.setTextSize(px(axisLeft.getTextSize()));
        float widest = 0;
        for (float value : yLabelValues()) {
            widest = Math.max(widest, measurePaint.measureText(axisLeft.format(value)));
        }
        return getPaddingLeft() + widest + px(8);
    }

    /** The Y label values: a round interval (at least the granularity) within the axis range. */
    private float[] yLabelValues() {
        float min = yMin();
        float max = yMax();
        double interval = (max - min) / (Y_LABELS - 1);
        if (interval < axisLeft.getGranularity()) {
            interval = axisLeft.getGranularity();
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        interval = Math.ceil(interval / magnitude) * magnitude;
        double first = Math.ceil(min / interval) * interval;
        int count = (int) Math.floor((max - first) / interval + 1e-6) + 1;
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * interval);
        }
        return values;
    }

    private float right() {
        return getWidth() - getPaddingRight() - px(12);
    }

    private float top() {
        return getPaddingTop() + px(12);
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - px(20);
    }

    private float visibleLow() {
        float maxLow = Math.max(data.getXMin(), data.getXMax() - visibleSpan());
        return Math.max(data.getXMin(), Math.min(lowestVisibleX, maxLow));
    }

    /** Points shown at once minus one: the X distance from left to right edge. */
    private float visibleSpan() {
        float span = Math.min(visibleXRange, data.getXMax() - data.getXMin() + 1) - 1;
        return span <= 0 ? 1 : span;
    }

    private float yMin() {
        return axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : data.getYMin();
    }

    private float yMax() {
        float min = yMin();
        float max = Math.max(data.getYMax(), min);
        float range = max - min == 0 ? Math.max(1, Math.abs(max)) : max - min;
        return max + range * axisLeft.getSpaceTop() / 100f;
    }

    private float xPx(float x) {
        return left() + (x - visibleLow()) / visibleSpan() * (right() - left());
    }

    private float yPx(float y) {
        float min = yMin();
        float max = yMax();
        return bottom() - (y - min) / (max - min) * (bottom() - top());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(null);
        if (!hasData()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xff888888);
            paint.setTextSize(px(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawYAxis(canvas);
        drawXAxis(canvas);
        canvas.save();
        canvas.clipRect(left() - px(10), 0, right() + px(10), getHeight());
        for (ILineDataSet set : data.getDataSets()) {
            drawLine(canvas, set);
        }
        canvas.restore();
        if (marker != null && highlighted != null) {
            marker.draw(canvas, xPx(highlighted.getX()), yPx(highlighted.getY()));
        }
    }

    private void drawYAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        paint.setTextSize(px(axisLeft.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        float left = left();
        for (float value : yLabelValues()) {
            float y = yPx(value);
            if (axisLeft.isDrawGridLines()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, y, right(), y, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axisLeft.getTextColor());
            paint.setTextSize(px(axisLeft.getTextSize()));
            canvas.drawText(axisLeft.format(value), left - px(4), y + px(3), paint);
        }
        if (axisLeft.isDrawAxisLine()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(left(), top(), left(), bottom(), paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        if (xAxis.isDrawAxisLine()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left(), bottom(), right(), bottom(), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(px(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float step = xAxis.getGranularity() <= 0 ? 1 : xAxis.getGranularity();
        float low = visibleLow();
        for (float x = low; x <= low + visibleSpan() + 0.001f; x += step) {
            String label = xAxis.format(x);
            if (label != null && !label.isEmpty()) {
                // Kept inside the view at both ends.
                float half = paint.measureText(label) / 2;
                float at = Math.max(half, Math.min(getWidth() - half, xPx(x)));
                canvas.drawText(label, at, bottom() + px(14), paint);
            }
        }
    }

    private void drawLine(Canvas canvas, ILineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        path.reset();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (i == 0) {
                path.moveTo(xPx(e.getX()), yPx(e.getY()));
            } else {
                path.lineTo(xPx(e.getX()), yPx(e.getY()));
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(px(set.getLineWidth()));
        paint.setPathEffect(set.getDashIntervals() == null ? null : new DashPathEffect(set.getDashIntervals(), 0));
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) {
            // Each circle has half the set's circle radius and no hole, whereas in MPAndroidChart
            // that value is the radius itself and a hole is drawn by default.
            canvas.drawCircle(xPx(e.getX()), yPx(e.getY()), px(set.getCircleRadius()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downLowX = visibleLow();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled) {
                    lowestVisibleX = downLowX - (event.getX() - downX) / (right() - left()) * visibleSpan();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < px(8)) {
                    highlightNearest(event.getX());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void highlightNearest(float touchX) {
        Entry nearest = null;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                // Only the horizontal pixel distance to the tap decides, and on a tie the entry
                // met first is kept; MPAndroidChart also weighs the vertical distance when several
                // sets share an X.
                if (nearest == null || Math.abs(xPx(e.getX()) - touchX) < Math.abs(xPx(nearest.getX()) - touchX)) {
                    nearest = e;
                }
            }
        }
        // Tapping the highlighted entry again keeps it highlighted here, whereas MPAndroidChart
        // clears the highlight on such a repeat tap.
        highlighted = nearest;
        if (marker != null && nearest != null) {
            marker.a(nearest, new com.github.mikephil.charting.c.d());
        }
        invalidate();
    }
}
