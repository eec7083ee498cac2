/*
 * A LinearLayout fixed to horizontal orientation, so the tags added to it sit in one row from left
 * to right.
 */
package cn.jaldetor.freshmarket.module.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of tags, laid out left to right.
 */
public class HorizontalTagLayout extends LinearLayout {

    public HorizontalTagLayout(Context context, AttributeSet attrs) {
        // There is no context-only constructor, so every instance is built with an AttributeSet
        // and style attribute 0.
        this(context, attrs, 0);
    }

    public HorizontalTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
