/*
 * Adds a top gap to RecyclerView items. The item at adapter position 0 gets no offset, and every
 * later item is pushed down by a fixed spacing, so gaps appear only between items.
 */
package cn.jaldetor.freshmarket.module.mine.performance.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;

public class TopItemDecoration extends RecyclerView.ItemDecoration {

    private static int defaultSpacing = 10;

    private int spacing;

    public TopItemDecoration() {
        this(defaultSpacing);
    }

    /**
     * The argument is in dp and is stored in pixels. For example, the no-argument constructor
     * stores DimenUtils.dpToPx(10).
     */
    public TopItemDecoration(int spacing) {
        this.spacing = DimenUtils.dpToPx(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        if(position == 0) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, spacing, 0, 0);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }


}
