/*
 * Jumps a category list to a chosen category. It first records the list's current scroll state in
 * a ScrollPositionKeeper, tagged with the category and stored under the given index. It then
 * smoothly scrolls to the category and marks it as the adapter's selection.
 */
package cn.jaldetor.freshmarket.module.product.helper;

import android.support.v7.widget.RecyclerView;

import cn.jaldetor.freshmarket.module.product.adapter.HomePageSecondCategoryAdapter;

public class CategoryScrollHelper {
    /**
     * 跳转到指定的主分类
     *
     * @param recyclerView  当前显示的 RecyclerView 控件
     * @param categoryPos   当前选中分类的索引值
     * @param keeper        滚动辅助类
     * @param index         保存滚动状态的位置
     */
    public static void scrollToCategory(RecyclerView recyclerView,int categoryPos,
                                        ScrollPositionKeeper keeper, int index) {
        if (recyclerView != null) {
            // The state is saved even when categoryPos is out of range or the adapter type does
            // not match; keeper must be non-null here.
            ScrollPositionKeeper.SavedPosition position = keeper.captureScrollState(recyclerView);
            position.setMarker(categoryPos);
            keeper.putSavedState(index, position);

            if (recyclerView.getAdapter() instanceof HomePageSecondCategoryAdapter) {
                HomePageSecondCategoryAdapter adapter = (HomePageSecondCategoryAdapter) recyclerView.getAdapter();
                if (null != adapter && categoryPos < adapter.getItemCount()) {
                    // A negative categoryPos scrolls to the first item but is still passed on as
                    // the selected position.
                    recyclerView.smoothScrollToPosition(categoryPos > -1 ? categoryPos : 0);
                    adapter.clearSelection();
                    adapter.setSelectedPosition(categoryPos);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
