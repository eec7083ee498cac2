/*
 * A text view drawn as a badge: white centred text on a rounded coloured background. One
 * GradientDrawable, kept as a field, serves as the background and is recoloured in place.
 */
package cn.jaldetor.freshmarket.module.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 角标: a count in white on a round colored background.
 */
public class BadgeView extends AppCompatTextView {

    /**
     * Kept so that setBadgeBackgroundColor can change the same drawable that is set as the
     * background.
     */
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A huge corner radius is clamped to half the shorter side. A square view therefore
        // becomes a circle, and a wider view becomes a pill.
        background.setCornerRadius(Float.MAX_VALUE);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setBadgeBackgroundColor(int color) {
        // Recolours the existing drawable instead of setting a new background, so the rounded
        // shape is kept.
        background.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
