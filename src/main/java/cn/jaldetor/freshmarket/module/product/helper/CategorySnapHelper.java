package cn.jaldetor.freshmarket.module.product.helper;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 横向列表按起始位置对齐的 SnapHelper
 */
public class CategorySnapHelper extends SnapHelper {
    private OrientationHelper horizontalHelper;
    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // This is kept so the scroller built in createSnapScroller can read its context and
        // current layout manager.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Only the x distance is ever filled. out[1] stays 0, so snapping never moves vertically.
        int[] out = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceFromStart(targetView, getOrCreateHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        return out;
    }

    private int distanceFromStart(View target, OrientationHelper helper) {
        // A positive result means the view starts to the right of the padded start edge, so the
        // list scrolls forward by that amount.
        return helper.getDecoratedStart(target) - helper.getStartAfterPadding();
    }

    @Nullable
    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }

        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero time means the target is already aligned, so no action update is made.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is 40 ms per inch, which is slower than LinearSmoothScroller's default of
                // 25.
                return 40f / displayMetrics.densityDpi;// 设置滑动速度
            }
        };
    }

    /**
     * Override this method to snap to a particular element. This method will be
     * called by the {@link RecyclerView.OnFlingListener} with the flinging velocity
     * in pixels per second.
     *
     * @param layoutManager {@link RecyclerView} layout manager associated with the
     *                      attached {@link RecyclerView}.
     * @param velocityX     fling velocity on the horizontal axis.
     * @param velocityY     fling velocity on the vertical axis.
     * @return The adapter position to snap to or
     * {@link RecyclerView#NO_POSITION} if no snapping should happen.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // deltaJumps sign comes from the velocity which may not match the order of children in
        // the LayoutManager. To overcome this, we ask for a vector from the LayoutManager to
        // get the direction.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for the given position.
            return RecyclerView.NO_POSITION;
        }

        int hDeltaJump = 0;

        // This is how many whole items fit across the width, using integer division. For example,
        // 1080 / 216 gives 5, which caps one fling to five items either way.
        int maxItemCount = layoutManager.getWidth() / getOrCreateHelper(layoutManager).getDecoratedMeasurement(currentView);
        if (layoutManager.canScrollHorizontally()) {
            hDeltaJump = calculatePageOffset(layoutManager, getOrCreateHelper(layoutManager), velocityX, 0);
            if(hDeltaJump > maxItemCount) hDeltaJump = maxItemCount; //避免滑动过远
            if(hDeltaJump < -maxItemCount) hDeltaJump = -maxItemCount; //避免滑动过远
            // In a reversed layout the end lies in the negative direction, so the jump's sign is
            // flipped to match child order.
            if (vectorForEnd.x < 0) {
                hDeltaJump = -hDeltaJump;
            }
        }

        // NO_POSITION makes SnapHelper skip the fling snap and let RecyclerView fling normally.
        if (hDeltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        int targetPos = currentPosition + hDeltaJump;
        // The target is clamped to 0..itemCount-1.
        if (targetPos < 0) {
            targetPos = 0;
        }

        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }

        return targetPos;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findStartSnapView(layoutManager, getOrCreateHelper(layoutManager));
    }

    private View findStartSnapView(@NonNull RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            // 获取第一个可见view的位置
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstChildPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (firstChildPosition == RecyclerView.NO_POSITION) {
                return null;
            }

            // 最后一个item已完全可见时不再对齐
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                return null;
            }

            // 第一个可见view露出不足一半时，对齐到后面一个view
            View targetView = layoutManager.findViewByPosition(firstChildPosition);
            // If less than half of the first view shows, the next view is used instead. For
            // example, an end at 100 px with a 216 px width is under 108, so the next one is
            // taken. That view may be null when it is not laid out, and then nothing snaps.
            if (helper.getDecoratedEnd(targetView) < helper.getDecoratedMeasurement(targetView) / 2 || helper.getDecoratedEnd(targetView) <= 0) {
                targetView = layoutManager.findViewByPosition(firstChildPosition + 1);
            }
            return targetView;
        }

        return null;
    }

    /**
     * Estimates a position to which SnapHelper will try to scroll to in response to a fling.
     *
     * @param layoutManager The {@link RecyclerView.LayoutManager} associated with the attached {@link RecyclerView}.
     * @param helper        The {@link OrientationHelper} that is created from the LayoutManager.
     * @param velocityX     The velocity on the x axis.
     * @param velocityY     The velocity on the y axis.
     * @return The diff between the target scroll position and the current position.
     */
    private int calculatePageOffset(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float averageWidth = computeAverageChildSize(layoutManager, helper);
        if (averageWidth <= 0) {
            return 0;
        }
        // Floor for positive values and ceil for negative ones truncates toward zero. For example,
        // 500 / 216 gives 2 and -500 / 216 gives -2.
        return distances[0] > 0 ? (int) Math.floor((float) distances[0] / averageWidth)
                : (int) Math.ceil((float) distances[0] / averageWidth);
    }

    /**
     * This averages over attached children as the span from the lowest to the highest adapter
     * position. For example, positions 3..7 spanning 1080 px give 216. It returns 1 when no child
     * can be measured.
     */
    private float computeAverageChildSize(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        View minPosView = null;
        int minPos = Integer.MAX_VALUE;
        View maxPosView = null;
        int maxPos = Integer.MIN_VALUE;

        final int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return 1;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }

        // The average width size is calculated by calculating the difference
        // between the first view's start position and the last view's end position
        // and divide by the number of views.
        if (minPosView == null || maxPosView == null) {
            return 1;
        }

        // Taking min and max keeps the span correct when the highest position lies to the left, as
        // in reverse layouts.
        final int start = Math.min(helper.getDecoratedStart(minPosView),
                helper.getDecoratedStart(maxPosView));
        final int end = Math.max(helper.getDecoratedEnd(minPosView),
                helper.getDecoratedEnd(maxPosView));
        final int totalWidth = end - start;
        if (totalWidth == 0) {
            return 1;
        }

        return (1f * totalWidth) / ((maxPos - minPos) + 1);
    }

    /**
     * The helper is created once for the first layout manager passed in and reused afterwards.
     */
    private OrientationHelper getOrCreateHelper(RecyclerView.LayoutManager layoutManager) {
        // Assume we belong to a horizontal RecyclerView.
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
