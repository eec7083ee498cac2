package cn.jaldetor.ui.refreshlayout.listener;

import android.support.annotation.NonNull;

import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;

/**
 * 刷新接口
 */

public interface RefreshListener {

    /**
     * 开始刷新时回调
     * @param refreshLayout RefreshLayout
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);

}
