/*
 * Keeps an OrderAfterPayBean in memory through a plain getter and setter. The bean starts as null,
 * and the two tip strings start empty.
 */
package cn.jaldetor.freshmarket.module.order.orderAfterPay.a;

import cn.jaldetor.freshmarket.module.order.orderAfterPay.bean.OrderAfterPayBean;

/**
 * 订单提交成功页面对应的holder，暂时保存数据
 */
public class OrderAfterPayHolder {

    private OrderAfterPayBean bean;

    private String payTip = "";
    private String payRemark = "";

    public OrderAfterPayBean getBean() {
        return bean;
    }

    public void setBean(OrderAfterPayBean bean) {
        this.bean = bean;
    }
}
