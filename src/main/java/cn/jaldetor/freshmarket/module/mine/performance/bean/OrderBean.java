/*
 * Describes one order row for the mixed lists built from CustomerOrderBeanType, carrying its
 * number, commission, rebate status text, goods count and goods pictures, all as received.
 */
package cn.jaldetor.freshmarket.module.mine.performance.bean;

import java.util.List;

/**
 * A customer's order in the order lists: number, commission, rebate status and its goods.
 */
public class OrderBean extends CustomerOrderBeanType {
    private String orderNo;
    private String commissionPrice;
    private String rebateStatusName;
    private String goodsCount;
    /**
     * Stays null until set, and nothing ties its size to goodsCount.
     */
    private List<GoodsDetailBean> goodsDetail;

    /**
     * Sets itemType to 1, the order row, so every instance lands in the order slot of a mixed
     * list. That includes instances a parser builds through this no-argument constructor.
     */
    public OrderBean() {
        setItemType(1);
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCommissionPrice() {
        return commissionPrice;
    }

    public void setCommissionPrice(String commissionPrice) {
        this.commissionPrice = commissionPrice;
    }

    public String getRebateStatusName() {
        return rebateStatusName;
    }

    public void setRebateStatusName(String rebateStatusName) {
        this.rebateStatusName = rebateStatusName;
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
}
