package cn.jaldetor.ui.refreshlayout.listener;

/**
 * 刷新组件状态改变监听器
 */

public interface RefreshStateListener {

    /**
     * 自身开始刷新或加载或释放刷新或加载
     * @param refreshing 正在刷新或松手刷新
     * @param loading 正在加载或松手加载
     */
    void onStateChanged(boolean refreshing, boolean loading);
}
