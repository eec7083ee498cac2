/*
 * Drives a horizontal progress bar from the horizontal scrolling of a category RecyclerView.
 * attachProgressView resets the state and registers one scroll listener. Each scroll event adds dx
 * to a running offset and works out the page distance from the adapter's item count when it is not
 * yet known. It then passes offset divided by that distance to the progress view.
 */
package cn.jaldetor.freshmarket.module.product.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.product.widget.HoriztionProgressView;

/**
 * 首页分类页面滚动辅助类
 */
public class CategoryProgressHelper {
    private float itemWidth; // item 宽度 = 屏幕宽度 / 5
    private HoriztionProgressView progressView; 	//滚动条
    private int scrollOffset; 	// 滚动总偏移量
    private float pageDistance; 	//分页总偏移量

    public CategoryProgressHelper(Context context) {
        // Five items fill the screen width, so itemWidth is one fifth of it, kept as a float.
        itemWidth = DeviceInfo.getScreenWidth() / 5f;
    }

    /**
     * 更新分页距离长度
     */
    private void calculatePageDistance(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();

            if (adapter != null && adapter.getItemCount() > 10) {
                // Items past the first ten are counted in pairs, rounded up: 15 items leave 5,
                // giving 3 × itemWidth. With ten or fewer items pageDistance stays 0 and no
                // progress is reported.
                pageDistance = ((adapter.getItemCount() - 10) % 2 == 0 ? (adapter.getItemCount() - 10) / 2 :
                        (adapter.getItemCount() - 10) / 2 + 1) * itemWidth;
            }
        }
    }

    /**
     * 绑定滚动条并重置滚动状态
     */
    public void attachProgressView(RecyclerView recyclerView, HoriztionProgressView progressView) {
        this.progressView = progressView;
        pageDistance = 0;// 重置分页距离
        scrollOffset = 0; //重置滚动偏移量

        if (recyclerView != null) {
            // Removing before adding keeps the listener registered once when the same list is
            // attached again.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dx;

            // The distance is retried on every scroll while it is still 0, so items loaded after
            // attaching are counted.
            if (pageDistance == 0) {
                calculatePageDistance(recyclerView);
            }

            if (progressView != null && pageDistance > 0) {
                progressView.setCurrentPosition(scrollOffset / pageDistance);
            }

        }
    };
}
