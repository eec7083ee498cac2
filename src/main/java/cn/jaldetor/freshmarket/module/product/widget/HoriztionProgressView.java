/*
 * Draws one horizontal segment, lineWidth pixels long, that slides across the view as a position
 * indicator. onMeasure stores measuredWidth and measuredHeight in fields and sets the paint's
 * stroke width to the height. setCurrentPosition turns a fraction into a left offset using those
 * stored fields, and onDraw paints the segment from that offset. A setCurrentPosition call made
 * before the first measure pass works from a stored width of zero.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.product.R;

public class HoriztionProgressView extends View {
    /**
     * Anti-aliased paint whose stroke width is reset to the measured height on every measure pass.
     */
    private Paint paint;
    private int lineWidth;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Left x-coordinate of the segment in pixels, set by setCurrentPosition and read by onDraw.
     */
    private float currentPosition;

    public HoriztionProgressView(Context context) {
        this(context, null);
    }

    public HoriztionProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_ff4891));
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each helper writes its result into a field instead of returning it, and onDraw and
        // setCurrentPosition read those fields later.
        measureWidth(widthMeasureSpec);
        measureHeight(heightMeasureSpec);
        paint.setStrokeWidth(measuredHeight);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private void measureWidth(int widthMeasureSpec) {
        // The 45 dp default applies when the parent gives no exact width. Under AT_MOST the
        // smaller value wins, so a 30 dp limit gives 30 dp.
        int defaultWidth = DimenUtils.dpToPx(45);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                measuredWidth = Math.min(defaultWidth, size);
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = defaultWidth;
                break;
            case MeasureSpec.EXACTLY:
                measuredWidth = size;
                break;
        }

    }

    private void measureHeight(int heightMeasureSpec) {
        // Default thickness is 1 dp, capped by an AT_MOST limit in the same way as the width.
        int defaultHeight = DimenUtils.dpToPx(1);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                measuredHeight = Math.min(defaultHeight, size);
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = defaultHeight;
                break;
            case MeasureSpec.EXACTLY:
                measuredHeight = size;
                break;
        }
    }

    public void setCurrentPosition(float percent) {
        // The offset runs from 0 at percent 0 to measuredWidth - lineWidth at percent 1, so the
        // segment's right end meets the right edge. For example, width 120, lineWidth 40 and
        // percent 0.5 give 40.
        currentPosition = (measuredWidth - lineWidth) * percent;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setLineWidth has been given a positive value.
        if (lineWidth > 0) {
            // The line runs through the vertical center, and because the stroke width equals the
            // height it covers the view top to bottom.
            canvas.drawLine(currentPosition, measuredHeight / 2f, currentPosition + lineWidth,
                    measuredHeight / 2f, paint);
        }
    }
}
