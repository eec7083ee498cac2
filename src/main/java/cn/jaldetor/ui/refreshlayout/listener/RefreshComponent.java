package cn.jaldetor.ui.refreshlayout.listener;

/**
 * 刷新组件(Header或Footer)的公共接口
 */

public interface RefreshComponent {
}
