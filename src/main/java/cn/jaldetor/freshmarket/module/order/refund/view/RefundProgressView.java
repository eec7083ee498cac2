package cn.jaldetor.freshmarket.module.order.refund.view;

import cn.jaldetor.freshmarket.module.order.refund.bean.RefundProgressDetail;

/**
 * The refund progress screen as RefundProgressPresenter drives it.
 */
public interface RefundProgressView {

    void showLoading();

    void showFailure();

    void showProgress(RefundProgressDetail detail);
}
