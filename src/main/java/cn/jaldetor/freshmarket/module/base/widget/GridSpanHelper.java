package cn.jaldetor.freshmarket.module.base.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Column spans of a grid list whose rows (products, price area, empty hint) take the full width.
 */
public class GridSpanHelper {

    public static void setSpanSizeLookup(final GridLayoutManager manager, final RecyclerView.Adapter adapter) {
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return manager.getSpanCount();
            }
        });
    }
}
