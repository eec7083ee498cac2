package cn.jaldetor.freshmarket.module.order.api.params;

/**
 * Body for cancelling an order (and for the decline reason of a refused one): the order, its
 * status when cancelled (PENDING unpaid, PAID paid) and the reason chosen (its text).
 */
public class RequestParamOrderCancel {

    private int orderId;
    private String status;
    private String reason;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
