/*
 * Adds gaps between the cells of a RecyclerView laid out by a GridLayoutManager. Each cell gets a
 * right gap unless it ends its row, and a top gap unless it is in the first row. Spacings are kept
 * in dp and converted to pixels on each offset query, so the setters also take dp. Other layout
 * managers get no offsets.
 */
package cn.jaldetor.freshmarket.module.base.itemdecorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Spacing in dp; the no-arg constructor sets both values to 6.
     */
    private int columnSpacing = 6;
    private int rowSpacing = 6;

    public GridItemDecoration(int columnSpacing, int rowSpacing) {
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
    }

    public GridItemDecoration() {
        this(6, 6);
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    public void setRowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = gridLayoutManager.getSpanCount();
            int itemPosition = parent.getChildAdapterPosition(view);

            int itemCount = parent.getAdapter().getItemCount();
            // Example with 3 spans and 6dp: positions 2 and 5 leave a remainder of 2, so they get
            // 0 on the right, while positions 0, 1, 3 and 4 get the pixel value of 6dp.
            int right = itemPosition % spanCount == (spanCount - 1) || (itemPosition == itemCount) ? 0 : DimenUtils.dpToPx(columnSpacing);
            // Positions below spanCount form the first row, e.g. 0 to 2 with 3 spans, and get no
            // top gap.
            int top = itemPosition < spanCount ? 0 : DimenUtils.dpToPx(rowSpacing);
            outRect.set(0, top, right, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
