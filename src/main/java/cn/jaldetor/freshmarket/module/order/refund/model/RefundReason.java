/*
 * Request object, based on BaseRequest, that carries a refund reason string.
 */
package cn.jaldetor.freshmarket.module.order.refund.model;

import cn.jaldetor.freshmarket.module.base.request.BaseRequest;

public class RefundReason extends BaseRequest {
    public String reason;

    public RefundReason(String result) {
        this.reason = result;
    }
}
