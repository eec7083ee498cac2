package cn.jaldetor.ui.refreshlayout.listener;

import android.support.annotation.NonNull;

import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;

/**
 * 加载更多接口
 */

public interface LoadMoreListener {

    /**
     * 开始加载更多时回调
     * @param refreshLayout RefreshLayout
     */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);

}
