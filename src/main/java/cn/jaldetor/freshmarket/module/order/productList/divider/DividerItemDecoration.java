/*
 * Reserves a gap before RecyclerView items and paints a drawable in that gap, for lists laid out
 * by a LinearLayoutManager. getItemOffsets adds a top inset (vertical lists) or a left inset
 * (horizontal lists) equal to the drawable's intrinsic height or width. onDrawOver then draws the
 * drawable into the same gap for each attached child, using the same position rule, and can add
 * one more divider after the last attached child. Both callbacks get the orientation from
 * getOrientation2. When the drawable is null, no space is reserved and nothing is drawn.
 */
package cn.jaldetor.freshmarket.module.order.productList.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The drawable used as the divider; its intrinsic height (vertical) or width (horizontal) is
     * both the reserved gap and the painted thickness.
     */
    private Drawable divider;
    /**
     * When true, adapter position 0 also gets a divider before it.
     */
    private boolean drawFirst;
    /**
     * When true, one extra divider is painted after the last attached child; getItemOffsets
     * reserves no space for it, so it is drawn over whatever lies below.
     */
    private boolean drawLast;
    /**
     * Extra inset of the divider's start edge, applied only to vertical lists, on top of the
     * parent's left padding.
     */
    private int paddingStart;
    /**
     * Extra inset of the divider's end edge, applied only to vertical lists, on top of the
     * parent's right padding.
     */
    private int paddingEnd;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //不需要绘制divider 直接返回 不给出divider的尺寸信息(为0)
        if (divider == null) {

            return;
        }

        //只在Item的position 大于0 (drawFirst时也含0) 的时候 给出divider的尺寸
        int childPosition = parent.getChildPosition(view);
        // Adapter position 0 (unless drawFirst is set), and -1 for a view no longer in the adapter,
        // get no offset, so space is reserved before every other item.
        if (childPosition < 0 || (childPosition == 0 && !drawFirst)) {

            return;
        }

        //给出需要绘制divider的尺寸
        int orientation = getOrientation2(parent);
        if (orientation == RecyclerView.VERTICAL) {
            // For example, a 2px drawable pushes every item from position 1 down by 2px, leaving a
            // gap above it for onDrawOver.
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }
        int orientation = getOrientation2(parent);
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        int childCount = parent.getChildCount();
        int size;
        if (orientation == RecyclerView.VERTICAL) {
            size = divider.getIntrinsicHeight();
            // The horizontal span of a vertical divider, e.g. width 1000, parent paddings 10,
            // paddingStart 20, paddingEnd 30 gives left 30 and right 960.
            int extraSpace = parent.getPaddingLeft() + paddingStart;
            left += extraSpace;
            right = parent.getWidth() - parent.getPaddingRight() - paddingEnd;
        } else {
            size = divider.getIntrinsicWidth();
            // Horizontal dividers span the parent's height inside its padding; paddingStart and
            // paddingEnd do not apply.
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // Loops over every attached child and skips, by adapter position, those that
        // getItemOffsets gives no space.
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            int position = parent.getChildPosition(childAt);
            if (position < 0 || (position == 0 && !drawFirst)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // Puts the divider in the gap getItemOffsets reserved, just above the child's top
                // margin; e.g. top 200, margin 8, size 2 gives bounds 190 to 192.
                top = childAt.getTop() - params.topMargin - size;
                bottom = top + size;
            } else {
                left = childAt.getLeft() - params.leftMargin - size;
                right = left + size;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        if (drawLast && childCount > 0) {
            View last = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) last.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // Drawn directly below the last child's bottom margin, reusing the span computed
                // before the loop.
                top = last.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else {
                left = last.getRight() + params.rightMargin;
                right = left + size;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Any layout manager other than a LinearLayoutManager throws IllegalStateException, on the
     * first offset or draw pass.
     */
    private int getOrientation2(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }


}
