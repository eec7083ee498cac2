/*
 * Lays out tags in one row. With cut off, layout is left to HorizontalTagLayout. With cut on,
 * onLayout places visible children left to right from the left padding and collapses to zero size
 * any child that would overflow the width. setCut only sets the flag, so it takes effect at the
 * next layout pass.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.jaldetor.freshmarket.module.base.widget.HorizontalTagLayout;

public class ProductTagLayout extends HorizontalTagLayout {


    public ProductTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProductTagLayout(Context context) {
        this(context, null);
    }

    public ProductTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Running x position during a cut layout, reset to the left padding at the start of each pass.
     */
    private int offsetX = 0;
    private boolean cut = false;

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (cut) {
            offsetX = getPaddingLeft();
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (child != null && child.getVisibility() != View.GONE) {
                    measureChild(child, r - l, 0);
                    // Children must carry LinearLayout.LayoutParams for this cast to succeed.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    offsetX += layoutParams.leftMargin;
                    // For example, with width 100, no padding or margins and three 40px tags, the
                    // first two occupy 0–40 and 40–80. The third would end at 120, so it is laid
                    // out at 0,0,0,0, and offsetX still advances past it.
                    if (offsetX + child.getMeasuredWidth() <= r - l) {
                        child.layout(
                                offsetX, getPaddingTop() + layoutParams.topMargin,
                                offsetX + child.getMeasuredWidth(), getPaddingTop() + layoutParams.topMargin + child.getMeasuredHeight());
                    } else {
                        child.layout(0, 0, 0, 0);
                    }
                    offsetX += child.getMeasuredWidth() + layoutParams.rightMargin;
                }
            }

        } else {
            super.onLayout(changed, l, t, r, b);
        }

    }
}
