/*
 * String constants naming payment platforms, with separate values for the alipay and wxpay plus
 * variants.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

public interface PayWay {
    String ALI_PLUS = "alipay_plus";
    String WX_PLUS = "wxpay_plus";

    String ALIPAY = "alipay";
    String WEXIN_PAY = "wxpay";
    String JALDETOR_PAY = "mryx_pay";
}
