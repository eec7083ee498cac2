/*
 * Holds one customer order's detail as parsed from the answer, with every figure, counts and
 * prices alike, kept as a String so it is shown as received and never computed here.
 * CustomerOrderDetailActivity passes the same instance to both its price layout and its order
 * layout.
 */
package cn.jaldetor.freshmarket.module.mine.performance.bean;

import java.util.List;

/**
 * Answer of MineApi.getCustomerOrderDetails: one customer order with its numbers, times, goods
 * and commission figures.
 */
public class CustomerOrderDetailBean {
    private String orderNo;
    private String tradeNo;
    private String createTime;
    private String payTime;
    private String gusOrderNo;
    /**
     * The count is text and is not tied to goodsDetail, so it can differ from that list's size.
     */
    private String goodsCount;
    /**
     * Nothing here creates an empty list, so this stays null until setGoodsDetail is called and
     * readers must check for null.
     */
    private List<GoodsDetailBean> goodsDetail;
    /**
     * The four money figures are kept apart as sent: expected, refunded and final commission are
     * not derived from one another or from the order price in this class, and no rounding or sum
     * happens here.
     */
    private String orderPrice;
    private String expectCommissionPrice;
    private String refundCommissionPrice;
    private String commissionPrice;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getGusOrderNo() {
        return gusOrderNo;
    }

    public void setGusOrderNo(String gusOrderNo) {
        this.gusOrderNo = gusOrderNo;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public List<GoodsDetailBean> getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(List<GoodsDetailBean> goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getExpectCommissionPrice() {
        return expectCommissionPrice;
    }

    public void setExpectCommissionPrice(String expectCommissionPrice) {
        this.expectCommissionPrice = expectCommissionPrice;
    }

    public String getRefundCommissionPrice() {
        return refundCommissionPrice;
    }

    public void setRefundCommissionPrice(String refundCommissionPrice) {
        this.refundCommissionPrice = refundCommissionPrice;
    }

    public String getCommissionPrice() {
        return commissionPrice;
    }

    public void setCommissionPrice(String commissionPrice) {
        this.commissionPrice = commissionPrice;
    }
}
