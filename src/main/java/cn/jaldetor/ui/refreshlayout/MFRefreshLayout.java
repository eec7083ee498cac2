/*
 * Wraps one content child and turns a vertical drag into a refresh or load-more request.
 * onInterceptTouchEvent records where the finger went down and takes over the gesture once a move
 * passes the touch slop in a direction the content can no longer scroll. onTouchEvent then
 * measures the same distance on release and, past triggerDistance, calls autoRefresh or
 * startLoadMore. These set the refreshing or loading flag, show the header or footer and call the
 * listener. The flags stop new pulls until finishRefresh or finishLoadMore clears them.
 */
package cn.jaldetor.ui.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jaldetor.ui.R;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.LoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.RefreshListener;
import cn.jaldetor.ui.refreshlayout.listener.RefreshLoadMoreListener;

/**
 * 下拉刷新、上拉加载更多布局. 包裹一个内容View(布局里的子View), 内容到顶后下拉、到底后上拉,
 * 拉过一定距离松手即开始刷新或加载; Header/Footer显示到finishRefresh/finishLoadMore为止.
 */
public class MFRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * The first child present at inflation; its canScrollVertically answers decide whether a pull
     * may start.
     */
    private View contentView;
    private final TextView headerView;
    private final TextView footerView;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean refreshing;
    private boolean loading;

    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;

    private final int touchSlop;
    /**
     * Pixels the drag must cover before release starts work, while touchSlop only decides when the
     * drag is taken from the content.
     */
    private final int triggerDistance;
    /**
     * Y of the last ACTION_DOWN seen while intercepting; the release distance in onTouchEvent is
     * measured from it.
     */
    private float downY;

    public MFRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = getResources().getDimensionPixelSize(R.dimen.ui_refresh_trigger_distance);
        // Created here but added only in onFinishInflate, after the layout's own child exists.
        headerView = createIndicator(R.string.ui_refresh_refreshing, Gravity.TOP);
        footerView = createIndicator(R.string.ui_refresh_loading, Gravity.BOTTOM);
    }

    private TextView createIndicator(int textRes, int gravity) {
        // Inflating against this parent without attaching still gives the view FrameLayout params,
        // which the gravity cast below needs.
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.ui_refresh_indicator, this, false);
        view.setText(textRes);
        ((LayoutParams) view.getLayoutParams()).gravity = gravity;
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child written in the layout is the content; header and footer lie over its edges.
        contentView = getChildAt(0);
        // Added after the content, so FrameLayout draws them on top of it.
        addView(headerView);
        addView(footerView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Say touchSlop is 8 and down was at 100: a move to 110 gives dy 10, taken if the
                // content is at its top; a move to 90 gives -dy 10, taken if it is at its bottom.
                return (dy > touchSlop && canRefresh()) || (-dy > touchSlop && canLoadMore());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release acts, so nothing is started while the finger is still moving. Say
        // triggerDistance is 150: a release 160 below down refreshes, while one 100 below does
        // nothing.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy >= triggerDistance && canRefresh()) {
                autoRefresh();
            } else if (-dy >= triggerDistance && canLoadMore()) {
                startLoadMore();
            }
        }
        // Returning true for every action keeps the rest of the gesture coming here.
        return true;
    }

    /**
     * 内容已到顶部
     */
    private boolean canRefresh() {
        // canScrollVertically(-1) false means the content cannot move further up, i.e. it shows
        // its top.
        return enableRefresh && !refreshing && !loading && !contentView.canScrollVertically(-1);
    }

    /**
     * 内容已到底部; 内容不满一屏(上下都滚不动)时看enableLoadMoreWhenContentNotFull
     */
    private boolean canLoadMore() {
        // When the content fits on screen, both scroll checks are false, so loading then depends
        // only on enableLoadMoreWhenContentNotFull.
        return enableLoadMore && !refreshing && !loading && !contentView.canScrollVertically(1)
                && (enableLoadMoreWhenContentNotFull || contentView.canScrollVertically(-1));
    }

    @Override
    public void autoRefresh() {
        // Called from code, it skips the canRefresh checks, so it runs even while refresh is
        // disabled.
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        footerView.setVisibility(VISIBLE);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void finishRefresh() {
        // Clears the flag and hides the header without checking that a refresh was running.
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        footerView.setVisibility(GONE);
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Same as setOnRefreshListener.
     */
    public void setRefreshListener(RefreshListener listener) {
        setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        setOnLoadMoreListener(listener);
    }

    /**
     * One object serves both callbacks, replacing any listener set separately.
     */
    public void setOnRefreshLoadMoreListener(RefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }
}
