/*
 * Carries one page of orders together with the total page count, which a caller can compare with
 * the page it asked for.
 */
package cn.jaldetor.freshmarket.module.mine.performance.bean;

import java.util.List;

/**
 * Answer of MineApi.getOrderLists: one page of customers' orders.
 */
public class OrderEntity {
    /**
     * The server's page count; it is not checked against the size of list.
     */
    private int totalPage;
    private List<OrderBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }
}
