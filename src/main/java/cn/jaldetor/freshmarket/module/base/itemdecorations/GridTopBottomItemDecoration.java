/*
 * Pads the first row of a grid with a top gap and the last row with a bottom gap, and leaves
 * horizontal offsets at zero. The constructor converts its dp values to pixels once, so the fields
 * hold pixels. Only lists backed by a GridLayoutManager are affected.
 */
package cn.jaldetor.freshmarket.module.base.itemdecorations;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;

public class GridTopBottomItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpacing = 0;
    private int bottomSpacing = 0;

    public GridTopBottomItemDecoration(int topSpacing, int bottomSpacing) {
        this.topSpacing = DimenUtils.dpToPx(topSpacing);
        this.bottomSpacing = DimenUtils.dpToPx(bottomSpacing);
    }

    public GridTopBottomItemDecoration() {
        this(0, 0);
    }

    /**
     * Stores the argument directly as the pixel bottom gap; the constructor is the only place
     * where dp is converted.
     */
    public void setBottomSpacing(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = gridLayoutManager.getSpanCount();
            int itemPosition = parent.getChildAdapterPosition(view);

            int itemCount = parent.getAdapter().getItemCount();

            int top = 0;
            int bottom = 0;

            // The two checks exclude each other. When the first row is also the last, because
            // there are fewer items than spans, only the top gap is applied, provided topSpacing
            // is positive.
            if (itemPosition < spanCount && this.topSpacing > 0)  {
                // top设置
                top = this.topSpacing;
            } else if(isInLastRow(itemPosition, itemCount, spanCount) && this.bottomSpacing > 0){
                // bottom设置
                bottom = this.bottomSpacing;
            }

            outRect.set(0, top, 0, bottom);
        }
    }

    /**
     * The last row starts at the first index of the row that holds the final item. With 7 items
     * and 3 spans, (6/3)*3 = 6, so only position 6 qualifies. An empty list has no last row.
     */
    private boolean isInLastRow(int itemPosition, int itemCount, int spanCount) {
        return itemCount > 0 && itemPosition >= ((itemCount - 1) / spanCount) * spanCount;
    }
}
