/*
 * Merges the refresh and load-more callbacks with RefreshComponent and adds matching events for
 * the header and the footer: start of an animation, finish with a success flag, movement with a
 * drag flag, percent, offset and sizes, and release with height and extend height. Each footer
 * method has a header twin taking the same arguments.
 */
package cn.jaldetor.ui.refreshlayout.listener;

import cn.jaldetor.ui.refreshlayout.api.RefreshFooter;
import cn.jaldetor.ui.refreshlayout.api.RefreshHeader;

/**
 * 监听Header和Footer滚动事件Listener
 */

public interface RefreshComponentListener extends RefreshLoadMoreListener, RefreshComponent {

    void onFooterStartAnimator(RefreshFooter footer, int height, int extendHeight);
    void onFooterFinish(RefreshFooter footer, boolean success);
    void onFooterMoving(RefreshFooter footer, boolean isDragging,
                        float percent, int offset, int footerHeight, int extendHeight);

    void onHeaderStartAnimator(RefreshHeader header, int height, int extendHeight);
    void onHeaderFinish(RefreshHeader header, boolean success);
    void onHeaderMoving(RefreshHeader header, boolean isDragging,
                        float percent, int offset, int headerHeight, int extendHeight);

    /**
     * Footer释放
     * @param footer Footer
     * @param height 高度
     * @param extendHeight 额外高度
     */
    void onFooterReleased(RefreshFooter footer, int height, int extendHeight);

    /**
     * Header释放
     * @param header Header
     * @param height 高度
     * @param extendHeight 额外高度
     */
    void onHeaderReleased(RefreshHeader header, int height, int extendHeight);
}
