/*
 * Bus event reporting the outcome of a cancel request; it carries the order id so a subscriber
 * knows which order it concerns.
 */
package cn.jaldetor.freshmarket.module.order.orderPay.event;

import cn.jaldetor.freshmarket.module.base.request.BaseRequest;

public class CancelOrderEvent extends BaseRequest {
    public int orderId;
    public CancelOrderEvent(int orderId) {
        this.orderId = orderId;
    }
    public CancelOrderEvent(boolean isSuccess,int orderId) {
        super(isSuccess);
        this.orderId=orderId;
    }
}
