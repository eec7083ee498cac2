package cn.jaldetor.freshmarket.module.product.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;

/**
 * Adds a 15dp outer margin around a row of items: a left inset on the first item and a right inset
 * on the last, with none between.
 */
public class RecommendItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Returns NO_POSITION (-1) for a view that is being removed. That value matches neither
        // branch, so such a view gets no inset.
        int position = parent.getChildAdapterPosition(view);
        int totalCount = parent.getAdapter().getItemCount();

        if (position == 0) { // 当前是第一个，左边距15
            outRect.set((int) DimenUtils.dpToPx(15.0F), 0, 0, 0);
        } else if (position == totalCount - 1){// 当前是最后一个，右边距为15
            outRect.set(0, 0, (int) DimenUtils.dpToPx(15.0F), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draws nothing beyond the default.
        super.onDraw(c, parent, state);
    }
}
