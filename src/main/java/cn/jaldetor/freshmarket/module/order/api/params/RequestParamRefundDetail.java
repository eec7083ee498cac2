package cn.jaldetor.freshmarket.module.order.api.params;

/**
 * Body for the refund form request of one order item.
 */
public class RequestParamRefundDetail {

    private String orderId;
    private String orderItemId;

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
