/*
 * Extends ListView with a footer text and a scroll check that asks one listener for the next page.
 * The owner reports how each load went through startLoadMore, loadMoreComplete, loadMoreFailed or
 * noMoreData. These methods set the footer text and the loading flag that blocks new requests.
 */
package cn.jaldetor.freshmarket.module.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose owner is told when more rows should be loaded.
 */
public class LoadMoreListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore(LoadMoreListView listView);
    }

    public LoadMoreListView(Context context) {
        super(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnLoadMoreListener loadMoreListener;
    private TextView footer;
    /**
     * Set on each request and cleared only by loadMoreComplete or loadMoreFailed; noMoreData
     * leaves it as it is, so after a request no further ones are made.
     */
    private boolean loading;

    /**
     * Reaching the last row asks the listener for more, once until the load ends; a footer tells
     * the load's state.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        // The footer is not selectable, and it is created only once the listener is set, so footer
        // text calls before that do nothing.
        addFooterView(footer, null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last row shows, e.g. first 10 + visible 5 >= total 15; the count
                // check skips a list holding only header and footer rows.
                if (!loading && visible > 0 && first + visible >= total && loadMoreListener != null
                        && getAdapter() != null && getAdapter().getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
                    loading = true;
                    loadMoreListener.onLoadMore(LoadMoreListView.this);
                }
            }
        });
    }

    public void startLoadMore() {
        loading = true;
        setFooterText("加载中...");
    }

    public void loadMoreComplete() {
        loading = false;
        setFooterText("");
    }

    public void loadMoreFailed() {
        loading = false;
        setFooterText("加载失败");
    }

    public void noMoreData() {
        setFooterText("没有更多了");
    }

    private void setFooterText(String text) {
        if (footer != null) {
            footer.setText(text);
        }
    }
}
