/*
 * Gives every RecyclerView item 12dp of space on the left and right and 10dp above, with nothing
 * below, so rows are separated by their top inset alone.
 */
package cn.jaldetor.freshmarket.module.mine.performance.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;

public class BountyItemDecoration extends RecyclerView.ItemDecoration {

    private int topSpace = DimenUtils.dpToPx(10);
    private int horizontalSpace = DimenUtils.dpToPx(12);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontalSpace, topSpace, horizontalSpace, 0);
    }
}
