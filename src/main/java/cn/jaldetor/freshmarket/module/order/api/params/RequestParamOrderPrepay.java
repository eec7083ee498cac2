package cn.jaldetor.freshmarket.module.order.api.params;

/**
 * Body for the prepay request: the order and the pay way (e.g. wechat, alipay).
 */
public class RequestParamOrderPrepay {

    private int orderId;
    private String payType;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
