/*
 * Carries the cart's pay price, the points this purchase earns, title structures for the total and
 * for the must-pay amount, and the rows of price lines, with accessors for the structures and the
 * list.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 用于封装购物车价格信息
 */
public class PriceArea {

    /**
     * 用户实付金额
     */
    public int payPrice;

    /**
     * A plain int field despite its get prefix, not an accessor method.
     */
    public int getIntegral;//本次购买，可获取积分

    /**
     * 实付金额的标题结构
     **/
    public DisplayList payPriceStruct;

    /**
     * 用户实付金额标题结构--必须支付的金额（扣除余额类的）
     **/
    public DisplayList needPayPriceStruct;


    public List<DisplayList> displayList;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public DisplayList getPayPriceStruct() {
        return payPriceStruct;
    }

    public void setPayPriceStruct(DisplayList payPriceStruct) {
        this.payPriceStruct = payPriceStruct;
    }

    public DisplayList getNeedPayPriceStruct() {
        return needPayPriceStruct;
    }

    public void setNeedPayPriceStruct(DisplayList needPayPriceStruct) {
        this.needPayPriceStruct = needPayPriceStruct;
    }

    public List<DisplayList> getDisplayList() {
        return displayList;
    }

    public void setDisplayList(List<DisplayList> displayList) {
        this.displayList = displayList;
    }
}
