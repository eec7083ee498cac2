package cn.jaldetor.freshmarket.module.order.api.params;

/**
 * Body for the refund item details request (退货订单详情): the order whose items are listed.
 */
public class RequestParamRefundItemDetails {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
