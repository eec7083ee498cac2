/*
 * Callbacks through which MyOrderPresenter updates the order screen: list and state changes,
 * load-more results and ticks from the countdown timer.
 */
package cn.jaldetor.freshmarket.module.order.myOrder.view;

public interface MyOrderView {
    void showOrders();

    void onTick(int tickCount);

    void showPageInfo(int pageIndex, int totalPages);

    void showLoadMoreComplete();

    void showRequestFailure();

    void showRefreshComplete();

    void showErrorState();

    void showLoadingMore();

}
