/*
 * Puts a top gap above the first item and a bottom gap below the last item of a list backed by a
 * LinearLayoutManager, with no offsets between items. Sizes are given in dp and converted to
 * pixels in the constructor. GridLayoutManager extends LinearLayoutManager, so grids also pass the
 * type check.
 */
package cn.jaldetor.freshmarket.module.base.itemdecorations;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;

public class LinearTopBottomItemDecoration extends RecyclerView.ItemDecoration {
    private int topSpacing = 0;
    private int bottomSpacing = 0;

    public LinearTopBottomItemDecoration(int topSpacing, int bottomSpacing) {
        this.topSpacing = DimenUtils.dpToPx(topSpacing);
        this.bottomSpacing = DimenUtils.dpToPx(bottomSpacing);
    }

    public LinearTopBottomItemDecoration() {
        this(0, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int itemPosition = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();

            int top = 0;
            int bottom = 0;

            // A single-item list gets only the top gap when one is set, since the two branches
            // exclude each other.
            if (itemPosition == 0 && this.topSpacing > 0)  {
                // top设置
                top = this.topSpacing;
            } else if(isLastItem(itemPosition, itemCount) && this.bottomSpacing > 0){
                // bottom设置
                bottom = this.bottomSpacing;
            }

            outRect.set(0, top, 0, bottom);
        }
    }

    /**
     * True only for index itemCount - 1, e.g. 4 when there are five items; false for an empty
     * adapter.
     */
    private boolean isLastItem(int itemPosition, int itemCount) {
        return itemCount > 0 && itemPosition == itemCount - 1;
    }
}
