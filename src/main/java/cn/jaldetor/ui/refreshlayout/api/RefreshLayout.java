package cn.jaldetor.ui.refreshlayout.api;

/**
 * 刷新布局接口, 回调里拿到的就是它
 */

public interface RefreshLayout {

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    /**
     * 开始刷新, 与下拉松手一样回调刷新监听
     */
    void autoRefresh();

    /**
     * 结束刷新, 收起Header
     */
    void finishRefresh();

    /**
     * 结束加载更多, 收起Footer
     */
    void finishLoadMore();
}
