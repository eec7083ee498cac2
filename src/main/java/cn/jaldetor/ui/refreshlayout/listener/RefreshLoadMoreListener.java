package cn.jaldetor.ui.refreshlayout.listener;

/**
 * 全方面（刷新和加载更多）监听器
 */

public interface RefreshLoadMoreListener extends RefreshListener, LoadMoreListener {
}
