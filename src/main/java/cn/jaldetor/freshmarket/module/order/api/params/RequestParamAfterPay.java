package cn.jaldetor.freshmarket.module.order.api.params;

/**
 * Body for the after-pay page request of a paid order.
 */
public class RequestParamAfterPay {

    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
