/*
 * Paging presenter bound to the raw DualTypeView; callers pass page and size themselves and ask
 * hasMore before loadNextPage.
 */
package cn.jaldetor.freshmarket.module.mine.performance.interfaces;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;

public interface IOrderListPresenter extends IPresenter<DualTypeView> {
    /**
     * Whether a next page exists.
     */
    boolean hasMore();

    void loadFirstPage(int page, int pageSize);

    void loadNextPage(int page, int pageSize);
}
