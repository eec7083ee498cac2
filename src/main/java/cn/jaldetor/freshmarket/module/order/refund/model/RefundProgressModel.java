/*
 * Holds the refund progress screen's state. The order and item ids tell which refund to ask for,
 * and the progress detail is stored once it has loaded. It is a plain holder: nothing here checks
 * the ids, and getProgressDetail returns null before any load.
 */
package cn.jaldetor.freshmarket.module.order.refund.model;

import cn.jaldetor.freshmarket.module.order.refund.bean.RefundProgressDetail;

/**
 * State of the refund progress screen: the order item and its loaded progress.
 */
public class RefundProgressModel {

    private String orderId;
    private String orderItemId;
    private RefundProgressDetail progressDetail;

    public RefundProgressDetail getProgressDetail() {
        return progressDetail;
    }

    public void setProgressDetail(RefundProgressDetail progressDetail) {
        this.progressDetail = progressDetail;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }
}
