/*
 * What comes back after opening or joining a group: the group's number and the number of the order
 * placed for it, both held as plain strings.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.bean;

/**
 * 开团/参团的结果: the group and its order.
 */
public class GroupNoBean {
    private String groupNo;
    private String orderNo;

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
