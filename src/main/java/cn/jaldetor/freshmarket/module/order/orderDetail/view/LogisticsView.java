package cn.jaldetor.freshmarket.module.order.orderDetail.view;

/**
 * The logistics page as OrderTracePresenter drives it; the trace itself arrives as a
 * LogisticRequest event.
 */
public interface LogisticsView {
    void showTraceLoading();
}
