/*
 * Mutable holder for the order-pay screen's data, filled by the presenter from the loaded order
 * detail and read back when paying or refreshing.
 */
package cn.jaldetor.freshmarket.module.order.orderPay.model;

import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.freshmarket.module.order.orderPay.bean.PayInfo;

public class OrderPayState {

    private OrderDetail orderDetail;
    private PayInfo payInfo;
    /**
     * Set before the detail is requested; pay and reload read it from here, and it stays 0 until
     * set.
     */
    private int orderId;
    private int orderType;
    /**
     * Null until set, either through setPayType or from the detail's payWay when the detail first
     * arrives.
     */
    private String payType;
    private String orderNo;
    private String orderStatus;
    /**
     * Defaults to 0, the value that makes the presenter start payment as soon as a "PENDING"
     * order's detail loads.
     */
    private int payState;
    private OrderDetail.ChooseBalance chooseBalance;

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setChooseBalance(OrderDetail.ChooseBalance chooseBalance) {
        this.chooseBalance = chooseBalance;
    }
}
