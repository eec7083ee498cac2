package cn.jaldetor.ui.refreshlayout.api;

import cn.jaldetor.ui.refreshlayout.listener.RefreshComponent;

/**
 * 刷新头部, 下拉时出现在内容上方
 */

public interface RefreshHeader extends RefreshComponent {
}
