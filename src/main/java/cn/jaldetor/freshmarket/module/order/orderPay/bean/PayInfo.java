/*
 * Holds the prepayment answer that fastjson parses from the server's JSON, and prints itself back
 * as JSON.
 */
package cn.jaldetor.freshmarket.module.order.orderPay.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class PayInfo {
    public String url;
    public String nonceStr;
    /**
     * The JSON key is "package", a Java keyword, so fastjson maps it onto this field, both when
     * parsing and in toString.
     */
    @JSONField(name = "package")
    public String pack;
    public String partnerId;
    public String appId;
    public String prepayId;
    public String sign;
    public int timeStamp;
    public String trade_order_no;
    public int order_id;

    public PayInfo() {
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
