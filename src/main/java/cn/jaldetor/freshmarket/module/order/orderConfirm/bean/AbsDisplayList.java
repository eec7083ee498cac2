/*
 * Contract for one row in the order-confirmation summary. It covers text, colours, amounts, tips
 * and nested promotions, and setWithLine is the only mutator. Each row reports its kind through
 * getType, and the TYPE_ constants are the values that method returns; ExchangeDisplayList, for
 * example, returns TYPE_PAYPRICE.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

import java.util.List;

/**
 * 订单展示项接口
 */
public interface AbsDisplayList {
    String TYPE_TOTALPRICE = "totalPrice";          //商品总价
    String TYPE_REDPACKET = "redPacket";           //礼品卡
    String TYPE_COUPONE = "coupon";                 //优惠券
    String TYPE_FREIGHT = "freight";                //运费
    String TYPE_PAYPRICE = "payPrice";              //需要支付的金额
    String TYPE_SHIPPING_EXTRA_FEE = "shippingExtraFee"; // 配送附加费
    String TYPE_PROMOTION = "promotion";

    String getTitle();

    int getFormatTitleColor();

    int getQueryType();

    int getAmount();

    String getAmountText();

    int getCanSelect();

    int getFormatAmountColor();

    String getValue();

    int getTitleColor();

    int getAmountColor();

    int getWithLine();

    void setWithLine(int withLine);

    String getIcon();

    String getPostageTip();

    int getPostageTipColor();

    String getTip();

    String getType();

    int getTipColor();

    List<DisplayList> getSubPromotion();

    boolean isIntegral();

    String getNeedRepay();

    int getNeedAmount();

    String getSubTitle();

}
