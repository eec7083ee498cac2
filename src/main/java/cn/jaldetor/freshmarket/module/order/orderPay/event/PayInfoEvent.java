/*
 * Bus event for a prepay outcome: the PayInfo constructor carries parsed payment data and leaves
 * the success flag to BaseRequest, while the boolean one sets the flag without data.
 */
package cn.jaldetor.freshmarket.module.order.orderPay.event;

import cn.jaldetor.freshmarket.module.base.request.BaseRequest;
import cn.jaldetor.freshmarket.module.order.orderPay.bean.PayInfo;

public class PayInfoEvent  extends BaseRequest {
    public PayInfo payInfo;
    public PayInfoEvent(PayInfo payInfo) { this.payInfo = payInfo; }
    public PayInfoEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
