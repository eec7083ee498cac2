package cn.jaldetor.ui.refreshlayout.api;

import cn.jaldetor.ui.refreshlayout.listener.RefreshComponent;

/**
 * 加载更多底部, 上拉时出现在内容下方
 */

public interface RefreshFooter extends RefreshComponent {
}
