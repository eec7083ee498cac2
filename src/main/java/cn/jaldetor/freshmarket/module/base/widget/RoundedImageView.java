/*
 * An image view that clips its drawing to an oval or a rounded rectangle and can stroke a border
 * along the same outline. Each setter stores its value and invalidates. onDraw rebuilds the path
 * from the current size and values on every frame.
 */
package cn.jaldetor.freshmarket.module.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image clipped to an oval or to rounded corners, with an optional border.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean oval;
    private float cornerRadius;
    private float borderWidth;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE makes drawPath outline the clip path instead of filling over the image.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        // The width is kept both in the field, which onDraw uses for the inset, and in the paint,
        // which uses it for the stroke.
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are inset by half the border width because a stroke is centred on its path.
        // For example, a width of 100 with a 4px border gives bounds from 2 to 98, so the whole
        // 4px stroke stays inside the view.
        bounds.set(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2, getHeight() - borderWidth / 2);
        clip.reset();
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            // The same radius is used for x and y. The default of 0 gives square corners.
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // save and restore limit the clip to the image drawing; the border drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // A border width of 0 (the default) draws no border.
        if (borderWidth > 0) {
            canvas.drawPath(clip, borderPaint);
        }
    }
}
