/*
 * Loads a user's orders page by page into one list that a first load replaces and later pages
 * extend. loadOrders and loadCustomerOrders reset the page counter to 0; the latter also fetches
 * the customer detail and zips both into a list headed by the customer, while loadMoreOrders
 * advances the counter and appends. buildParams reads currentPage when a request is built, so the
 * counter is set first. After each response updateHasMore recomputes hasMore from the total page
 * count.
 */
package cn.jaldetor.freshmarket.module.mine.performance.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mine.api.MineApiManager;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerOrderBeanType;
import cn.jaldetor.freshmarket.module.mine.performance.bean.OrderEntity;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerOrderModel extends MVPModel {

    /**
     * The same list object for the model's lifetime; getOrderItems returns it directly, so readers
     * see each load clear and refill it.
     */
    private List<CustomerOrderBeanType> orderItems = new ArrayList<>();
    private boolean hasMore = true;

    public void loadOrders(int userId, int orderStatus, final IModel.ModelCallback callback) {
        // Reset before fetchOrderEntity is evaluated, because buildParams copies currentPage into
        // pageNo when the Observable is built.
        currentPage = 0;
        subscribeWithLifecycle(fetchOrderEntity(userId, orderStatus),
                new BaseResponseCallback<OrderEntity>() {

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(OrderEntity orderEntity) {
                        orderItems.clear();
                        orderItems.addAll(orderEntity.getList());
                        updateHasMore(orderEntity.getTotalPage());
                        callback.onBegin();
                    }

                    @Override
                    public void onResult(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                }, callback.getLifecycle());
    }

    public void loadCustomerOrders(int userId, int orderStatus, final IModel.ModelCallback callback) {
        currentPage = 0;
        // zip pairs the order page with the customer detail and emits once both have arrived; the
        // BiFunction's list becomes the single success value.
        subscribeWithLifecycle(Observable.zip(fetchOrderEntity(userId, orderStatus),
                fetchCustomerDetail(userId),
                new BiFunction<OrderEntity, CustomerBean, List<CustomerOrderBeanType>>() {

                    @Override
                    public List<CustomerOrderBeanType> apply(OrderEntity entity, CustomerBean bean) throws Exception {
                        List<CustomerOrderBeanType> list = new ArrayList<>();
                        // customer header item
                        bean.setItemType(3);
                        list.add(bean);
                        // Adds the order entries and updates hasMore from this response's total
                        // page count.
                        appendOrderItems(entity, list);
                        return list;
                    }
                }), new BaseResponseCallback<List<CustomerOrderBeanType>>() {

            @Override
            public void onStart() {
                callback.onFinish();
            }

            @Override
            public void onSuccess(List<CustomerOrderBeanType> items) {
                orderItems.clear();
                orderItems.addAll(items);
                callback.onBegin();
            }

            @Override
            public void onResult(int code, String msg) {
                callback.onFailure(code, msg);
            }
        }, callback.getLifecycle());
    }

    /**
     * With no orders the list gains one entry of type 2 (the variable named empty); otherwise one
     * entry of type 0 (named separator) and then every order. For 3 orders, loadCustomerOrders
     * thus yields 5 entries: header, separator and the three orders.
     */
    private void appendOrderItems(OrderEntity entity, List<CustomerOrderBeanType> list) {
        if (CommonUtils.isCollectionEmpty(entity.getList())) {
            CustomerOrderBeanType empty = new CustomerOrderBeanType();
            empty.setItemType(2);
            list.add(empty);
        } else {
            CustomerOrderBeanType separator = new CustomerOrderBeanType();
            separator.setItemType(0);
            list.add(separator);
            list.addAll(entity.getList());
        }
        updateHasMore(entity.getTotalPage());
    }

    /**
     * Pages count from 0 as sent in pageNo, so more remain while the last index totalPage - 1
     * exceeds currentPage: with totalPage 3, currentPage 0 or 1 gives true and 2 gives false; a
     * total of 0 or less gives false.
     */
    private void updateHasMore(int totalPage) {
        if (totalPage <= 0) {
            hasMore = false;
        } else {
            if (totalPage - 1 > currentPage) {
                hasMore = true;
            } else {
                hasMore = false;
            }
        }
    }

    public void loadMoreOrders(int userId, int orderStatus, final IModel.ModelCallback callback) {
        // Advanced before the request is built so that pageNo asks for the next page.
        currentPage++;
        subscribeWithLifecycle(fetchOrderEntity(userId, orderStatus),
                new BaseResponseCallback<OrderEntity>() {

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(OrderEntity orderEntity) {
                        // An empty page leaves the list as it is but still updates hasMore.
                        if (!CommonUtils.isCollectionEmpty(orderEntity.getList())) {
                            orderItems.addAll(orderEntity.getList());
                        }
                        updateHasMore(orderEntity.getTotalPage());
                        callback.onBegin();
                    }

                    @Override
                    public void onResult(int code, String msg) {
                        // Steps the counter back so a retry asks for the same page: from 0, a
                        // failed loadMore goes to 1 and returns to 0.
                        currentPage--;
                        callback.onFailure(code, msg);
                    }
                }, callback.getLifecycle());
    }

    public List<CustomerOrderBeanType> getOrderItems() {
        return orderItems;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Zero-based page index shared by all three load methods and read by buildParams and
     * updateHasMore.
     */
    private int currentPage;

    HashMap<String, Object> params;

    private Map buildParams(int userId, int orderStatus) {
        if (params == null){
            params = new HashMap<>();
        }
        // The map is kept between calls; -1 skips the put, so a value stored by an earlier call
        // stays in place.
        if (orderStatus != -1 ) {
            params.put("orderStatus", orderStatus);
        }
        if (userId != -1) {
            params.put("userId", userId);
        }
        params.put("pageNo", currentPage);
        return params;
    }

    private Observable<CustomerBean> fetchCustomerDetail(int userId) {
        // A separate local map, so the customer request carries none of the shared order
        // parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        return MineApiManager.getMineApi().getCustomerDetail(params);
    }

    private Observable<OrderEntity> fetchOrderEntity(int userId, int orderStatus) {
        return MineApiManager.getMineApi().getOrderLists(buildParams(userId, orderStatus));
    }


}
