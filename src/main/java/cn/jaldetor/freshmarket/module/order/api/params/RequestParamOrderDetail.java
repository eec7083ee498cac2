package cn.jaldetor.freshmarket.module.order.api.params;

/**
 * Body for the order detail request; the order id is also in the path.
 */
public class RequestParamOrderDetail {

    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
