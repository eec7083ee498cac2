/*
 * Carries one page of customers as CustomerBean rows, plus pageNo and totalPage, which a caller
 * can compare to decide whether to ask for another page.
 */
package cn.jaldetor.freshmarket.module.mine.performance.bean;

import java.util.List;

/**
 * Answer of MineApi.getCustomerLists: one page of the user's customers.
 */
public class CustomerEntity {
    private int pageNo;
    private int totalPage;
    private List<CustomerBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<CustomerBean> getList() {
        return list;
    }

    public void setList(List<CustomerBean> list) {
        this.list = list;
    }
}
