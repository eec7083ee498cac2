/*
 * Changes how a sticky-header layout manager smoothly scrolls to a position.
 * smoothScrollToPosition builds a LinearSmoothScroller that takes its direction from this manager,
 * limits how long long scrolls can take, and lands the target with its start at the start of the
 * list. Construction only forwards arguments to StickyLayoutManager. Most of the scroller's other
 * overrides just call super and add nothing.
 */
package cn.jaldetor.freshmarket.module.product.stickyheaders;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces.HeaderItemsProvider;

public class FastTopScrollStickLayoutManager extends StickyLayoutManager {

    public FastTopScrollStickLayoutManager(Context return_to_top_layout, HeaderItemsProvider productActivity) {
        super(return_to_top_layout, productActivity);
    }

    public FastTopScrollStickLayoutManager(Context context, int orientation, boolean reverseLayout, HeaderItemsProvider provider) {
        super(context, orientation, reverseLayout, provider);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the outer manager, so the scroller moves in the direction this
                // layout reports for the target position.
                return FastTopScrollStickLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics);
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Any distance above 3000 pixels is timed as 3000, so a long jump takes no longer
                // than a 3000-pixel scroll: a dx of 5000 gets the time for 3000, while a dx of
                // 1200 is unchanged.
                if (dx > 3000) {
                    dx = 3000;
                }
                return super.calculateTimeForScrolling(dx);
            }

           @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return super.calculateDyToMakeVisible(view, snapPreference);
            }

            @Override
            protected void updateActionForInterimTarget(Action action) {
                super.updateActionForInterimTarget(action);
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                super.onTargetFound(targetView, state, action);
            }

            @Override
            protected void onSeekTargetStep(int dx, int dy, RecyclerView.State state, Action action) {
                super.onSeekTargetStep(dx, dy, state, action);
            }

            // A target whose start is at 250 inside a box starting at 0 gives -250, which moves it
            // up until its start meets the box start, whether the target begins above or below the
            // box.
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // always align the target's start with the start of the box
                return boxStart - viewStart;
            }
        };
        // The scroller needs its target position set before startSmoothScroll runs.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return super.computeScrollVectorForPosition(targetPosition);
    }
}
