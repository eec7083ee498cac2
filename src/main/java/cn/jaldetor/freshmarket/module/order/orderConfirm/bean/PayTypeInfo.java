package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

import com.alibaba.fastjson.JSON;

/**
 * 支付方式信息
 */
public class PayTypeInfo {

    /**
     * Values that balanceType is compared against.
     */
    public static final String BALANCE_TYPE_GIFT_CARD = "giftCard";//礼品卡方式
    public static final String BALANCE_TYPE_ALL = "all_balance";//综合余额方式
    public static final String BALANCE_TYPE_STORAGE_VALUE = "storageValue";//储值卡方式

    public int mryxpayBalance;//misspay money
    public String mryxpayBalanceTip;//misspay content
    public String balanceTitle;//balance title
    public String balanceTip;//balance content
    public String payPlatform;//支付方式：alipay,wxpay  mryx_pay

    //新余额体系相关
    //余额类型
    public String balanceType;
    public int showLink;

    @Override
    public String toString() {
        // Serializes every public field to JSON with fastjson, so logging this object prints the
        // whole payment state.
        return JSON.toJSONString(this);
    }
}
