/*
 * Keeps the paging and list state for the order list: page number, totals, whether more pages
 * exist, the loaded orders, the subset that has countdowns, and a selected index. Each set method
 * clears its list and then appends. Each add method appends only non-empty input, so an empty page
 * adds nothing, and after a set it leaves the list empty. filterCountDownOrders builds the
 * countdown subset from a single page.
 */
package cn.jaldetor.freshmarket.module.order.myOrder.b;

import cn.jaldetor.freshmarket.module.base.bean.MyOrder;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListStore {
    /**
     * 当前的页面
     */
    private int pageNo;

    private int totalCount;

    private int lastIndex;

    /**
     * 倒计时 totalCount
     */
    private int countDownTotal;

    /**
     * 是否有分页
     */
    private boolean hasMore;

    /**
     * 我 的 订 单 列 表
     */
    private List<MyOrder> orders;

    /**
     * 有 倒 计 时 的 订 单列 列 表
     */
    private List<MyOrder> countDownOrders;

    private int selectedIndex;

    /**
     * 第 一 次 加 载 数 据
     */
    boolean firstLoad;


    /**
     * Both lists start empty, and -1 marks that no order is selected.
     */
    public MyOrderListStore() {
        this.firstLoad = true;
        this.hasMore = true;
        this.orders = new ArrayList<>();
        this.countDownOrders = new ArrayList<>();
        this.selectedIndex = -1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Returns the internal list itself, so callers see later adds and clears.
     */
    public List<MyOrder> getOrders() {
        return orders;
    }

    /**
     * Empty input is skipped; otherwise every order is appended and duplicates are kept.
     */
    public void addOrders(List<MyOrder> orders) {
        if (!CommonUtils.isCollectionEmpty(orders)) {
            this.orders.addAll(orders);
        }
    }

    /**
     * Clearing first means setOrders with an empty list leaves the store empty.
     */
    public void setOrders(List<MyOrder> orders) {
        this.orders.clear();
        addOrders(orders);
    }

    public void addCountDownOrders(List<MyOrder> countDownOrders) {
        if (!CommonUtils.isCollectionEmpty(countDownOrders)) {
            this.countDownOrders.addAll(countDownOrders);
        }

        // Logs the running total after every call, even when nothing was added.
        LogUtil.logWarn("MyOrderPresenter", "当前可以倒计时的订单总数为 ： " + this.countDownOrders.size());

    }

    public void setCountDownOrders(List<MyOrder> countDownOrders) {
        this.countDownOrders.clear();
        addCountDownOrders(countDownOrders);
    }

    /**
     * Returns the count-down orders of the given list, or null if it is empty.
     */
    public List<MyOrder> filterCountDownOrders(List<MyOrder> list) {
        // Returns null for empty input but an empty list for a page with no countdown orders;
        // passing either to addCountDownOrders adds nothing.
        List<MyOrder> countDownOrders = null;
        if (!CommonUtils.isCollectionEmpty(list)) {
            countDownOrders = new ArrayList<>();
            for (MyOrder order : list) {
                if (order.isCountDownOrder()) {
                    countDownOrders.add(order);
                }
            }
        }

        return countDownOrders;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    public int getCountDownTotal() {
        return countDownTotal;
    }

    public void setCountDownTotal(int countDownTotal) {
        this.countDownTotal = countDownTotal;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }
}
