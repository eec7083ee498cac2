/*
 * Places children left to right and wraps them onto a new line when the next one would not fit the
 * width inside the padding. onMeasure splits the visible children into lines and records each
 * line's views, width and height in three parallel lists, and onLayout places children from those
 * lists, so layout depends on the last measure pass. Each line can be centered, right-aligned or
 * left-aligned through the gravity attribute, and setMaxLine caps how many lines are kept.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.product.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * The views of each line
     */
    protected List<List<View>> lines = new ArrayList<>();

    /**
     * The Line's height
     */
    protected List<Integer> lineHeights = new ArrayList<>();

    /**
     * Parallel to lines and lineHeights: entry i is the summed margin-inclusive width of line i,
     * used for the alignment offset.
     */
    protected List<Integer> lineWidths = new ArrayList<>();

    /**
     * onMeasure builds each line in this list, and onLayout reuses it as its loop variable.
     */
    private List<View> currentLine = new ArrayList<>();

    /**
     * Read from the gravity attribute: 0 centers each line, 1 aligns it right, and -1 (the
     * default) or any other value aligns it left.
     */
    private int gravity;

    /**
     * Zero or less means no cap; with a positive value, measuring stops once that many lines are
     * closed, and the children after them are never laid out.
     */
    private int maxLine = 0;//如果为1：就只显示一行，超过则不显示

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        gravity = typedArray.getInt(R.styleable.TagFlowLayout_gravity, -1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpaceSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpaceSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int flowLayoutWidth = 0;
        int flowLayoutHeight = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                // A GONE last child still has to close the open line, because the normal close
                // below runs only for a visible last child.
                if (i == cCount - 1 && !currentLine.isEmpty()) {
                    lineWidths.add(lineWidth);
                    lineHeights.add(lineHeight);
                    lines.add(currentLine);

                    flowLayoutWidth = Math.max(flowLayoutWidth, lineWidth);
                    flowLayoutHeight += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams childParam = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + childParam.leftMargin + childParam.rightMargin;
            int childHeight = child.getMeasuredHeight() + childParam.topMargin + childParam.bottomMargin;

            // Example: with 300px of inner width and children 120, 120 and 100 wide including
            // margins, the third gives 240 + 100 > 300, so line one closes at 240 and the third
            // child starts line two, which the last-child check then closes at 100.
            if (lineWidth + childWidth > widthSpaceSize - getPaddingLeft() - getPaddingRight()) {
                flowLayoutWidth = Math.max(flowLayoutWidth, lineWidth);
                flowLayoutHeight += lineHeight;

                lineWidths.add(lineWidth);
                lineHeights.add(lineHeight);
                lines.add(currentLine);

                // The child that overflowed is dropped along with all later ones when the cap is
                // reached.
                if (this.maxLine > 0 && lines.size() == this.maxLine) {//超过最大数量
                    break;
                } else {
                    currentLine = new ArrayList<>();
                    lineHeight = 0;
                    lineWidth = 0;
                }
            }

            currentLine.add(child);

            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);

            if (i == cCount - 1) {
                lineWidths.add(lineWidth);
                lineHeights.add(lineHeight);
                lines.add(currentLine);

                flowLayoutWidth = Math.max(flowLayoutWidth, lineWidth);
                flowLayoutHeight += lineHeight;
            }
        }
        // An EXACTLY spec uses the given size; otherwise the result is the widest line or the
        // summed line heights plus padding.
        flowLayoutWidth = widthMode == MeasureSpec.EXACTLY ? widthSpaceSize : flowLayoutWidth + getPaddingLeft() + getPaddingRight();
        flowLayoutHeight = heightMode == MeasureSpec.EXACTLY ? heightSpaceSize : flowLayoutHeight + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(flowLayoutWidth, flowLayoutHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineNum = lines.size();

        int curWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();

        for (int i = 0; i < lineNum; i++) {
            currentLine = lines.get(i);
            left = calculateLineOffset(i, curWidth);

            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

                // Margins are added here because the recorded widths include them; each child
                // moves left forward by its full margin box.
                int lc = left + params.leftMargin;
                int tc = top + params.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += params.leftMargin + child.getMeasuredWidth() + params.rightMargin;
            }
            top += lineHeights.get(i);
        }

    }

    private int calculateLineOffset(int lineIndex, int flowLayoutWidth) {
        int left = 0;
        switch (gravity) {
            case 0:
                left = getPaddingLeft() + (flowLayoutWidth - lineWidths.get(lineIndex)) / 2;
                break;
            case 1:
                left = getPaddingLeft() + flowLayoutWidth - lineWidths.get(lineIndex);
                break;
            default:
                //left
                left = getPaddingLeft();
                break;
        }
        return left;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public void setMaxLine(int mMaxLine) {
        this.maxLine = mMaxLine;
    }
}
