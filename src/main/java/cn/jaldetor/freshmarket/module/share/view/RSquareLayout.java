/*
 * RelativeLayout that measures its width from the parent and forces the same size onto its height.
 */
package cn.jaldetor.freshmarket.module.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RSquareLayout extends RelativeLayout {

    public RSquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSquareLayout(Context context) {
        super(context);
    }

    /**
     * 宽等于高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wm;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        getMeasuredHeight();
        // getDefaultSize returns the spec size for EXACTLY or AT_MOST and 0 for UNSPECIFIED. A
        // 300-pixel width spec therefore lays out children in 300 by 300.
        wm = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(wm, wm);
    }
}
