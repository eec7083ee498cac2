package cn.jaldetor.freshmarket.module.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A non-scrolling vertical list for use inside a scroll view: every row of its BaseViewAdapter is
 * a child. Row views are kept by position and handed back to the adapter for reuse.
 */
public class VerticalListView extends LinearLayout {

    private BaseViewAdapter adapter;
    private final List<View> cacheViews = new ArrayList<>();

    public VerticalListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VerticalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseViewAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        refresh();
    }

    void refresh() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(this, i < cacheViews.size() ? cacheViews.get(i) : null, i);
            if (i < cacheViews.size()) {
                cacheViews.set(i, view);
            } else {
                cacheViews.add(view);
            }
            addView(view);
        }
        while (cacheViews.size() > count) {
            cacheViews.remove(cacheViews.size() - 1);
        }
    }

    /**
     * The row views, by position.
     */
    public List<View> getCacheViews() {
        return cacheViews;
    }

    public View getCacheView(int position) {
        return cacheViews.get(position);
    }
}
