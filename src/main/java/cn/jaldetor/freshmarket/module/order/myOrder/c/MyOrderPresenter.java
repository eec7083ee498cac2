/*
 * Fetches the user's order list one page at a time, keeps the paging state and the orders in a
 * MyOrderListStore, and tells a MyOrderView what to show. requestMyOrders sends the page and
 * status parameters. Its onSuccess callback parses the response, copies the page number, page
 * count and total count into the model, and then either replaces or appends the order list.
 * loadNextPage builds on the page number stored by the last successful response. A PollingTask
 * owned here sends its ticks to the view only while the model's hasMore flag is true, and the
 * fragment sets that flag through setVisible.
 */
package cn.jaldetor.freshmarket.module.order.myOrder.c;

import cn.jaldetor.freshmarket.module.base.bean.MyOrder;
import cn.jaldetor.freshmarket.module.base.network.ApiClient;
import cn.jaldetor.freshmarket.module.base.network.JaldeTorRequestCallback;
import cn.jaldetor.freshmarket.module.base.utils.LogUtil;
import cn.jaldetor.freshmarket.module.order.api.OrderApiConst;
import cn.jaldetor.freshmarket.module.order.myOrder.b.MyOrderListStore;
import cn.jaldetor.freshmarket.module.order.myOrder.d.PollingTask;
import cn.jaldetor.freshmarket.module.order.myOrder.view.MyOrderView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import okhttp3.Request;

public class MyOrderPresenter {

    /**
     * Log tag taken from the runtime class name and used by the debug line in requestMyOrders.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * 刷新计时器
     */
    private PollingTask refreshTimer = new PollingTask() {
        @Override
        public void onTick(int tickCount) {
            if (isVisible()) {
                view.onTick(tickCount);
            }
        }
    };

    private MyOrderView view;
    private MyOrderListStore model;

    /**
     * Each presenter creates its own store, so the order list and paging state start fresh for
     * every view instance.
     */
    public MyOrderPresenter(MyOrderView view) {
        this.model = new MyOrderListStore();
        this.view = view;
    }

    public List<MyOrder> getOrders() {
        return model.getOrders();
    }

    /**
     * Requests the page after the one the last successful response reported. For example, a
     * response with pageNo 2 makes the next call request page 3.
     */
    public void loadNextPage() {
        int pageIndex = model.getSelectedIndex() + 1;
        requestMyOrders(pageIndex);
    }

    /**
     * 获取订单列表
     *
     * @param page 页码
     */
    public void requestMyOrders(final int page) {
        LogUtil.logDebug(tag, "requestMyOrders...page:" + page);
        // Both values are sent as strings. The status is the value kept in the model through
        // setStatus.
        JSONObject params = ApiClient.buildParams("page", "" + page, "status", "" + getStatus());

        // Page 0 counts as a first load or a refresh, so only later pages turn on the list's
        // load-more footer.
        if (page != 0) {
            view.showLoadingMore();
        }

        // The presenter itself is passed as the request tag, which lets cancelRequests drop this
        // call.
        ApiClient.post(this, OrderApiConst.ORDER_LIST, null, params, new JaldeTorRequestCallback() {

            @Override
            public void onProgress(int progress) {
                if (page == 0) {
                    view.showErrorState();
                } else {
                    view.showRequestFailure();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (page == 0) {
                    view.showErrorState();
                } else {
                    view.showRequestFailure();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (page == 0) {
                    view.showErrorState();
                } else {
                    view.showRequestFailure();
                }
            }

            // The failure handling follows the page: page 0 switches the whole screen to its error
            // state, while later pages only mark the load-more footer as failed.
            @Override
            public void onFailure(Request request, Exception e) {
                if (page == 0) {
                    view.showErrorState();
                } else {
                    view.showRequestFailure();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(content);

                    // The "data" member is read as a string and parsed again. Any exception thrown
                    // while reading or parsing is handled by the catch block below.
                    JSONObject dataObject = JSONObject.parseObject(jsonObject.getString("data"));
                    //当前页
                    int selectedIndex = dataObject.getIntValue("pageNo");
                    // 更新pageIndex
                    model.setSelectedIndex(selectedIndex);
                    //总页数
                    int pages = dataObject.getIntValue("pages");
                    //更新pageCount
                    model.setPageNo(pages);
                    //订单数量
                    int total = dataObject.getIntValue("counts");
                    //更新totalCount
                    model.setTotalCount(total);
                    // The model's lastIndex comes from the response field "showInvoice".
                    int lastIndex = dataObject.getIntValue("showInvoice");
                    //更新lastIndex
                    model.setLastIndex(lastIndex);
                    //订单列表
                    List<MyOrder> orders = JSONArray.parseArray(dataObject.getString("orders"), MyOrder.class);

                    // The branch depends on the response. With pages 0, the list is replaced and
                    // the countdown list is left untouched. With pageNo above 0, the orders and
                    // their countdown subset are appended. With pageNo 0 and pages above 0, both
                    // lists are replaced. For example, pageNo 0 with pages 3 takes the refresh
                    // branch, and pageNo 1 with pages 3 appends.
                    if (pages == 0) {
                        model.setOrders(orders);
                        view.showOrders();
                    } else if (selectedIndex > 0) {
                        model.addOrders(orders);
                        List<MyOrder> countDownOrders = model.filterCountDownOrders(orders);
                        model.addCountDownOrders(countDownOrders);
                        view.showLoadMoreComplete();
                        view.showPageInfo(selectedIndex, pages);
                    } else {
                        model.setOrders(orders);
                        List<MyOrder> countDownOrders = model.filterCountDownOrders(orders);
                        model.setCountDownOrders(countDownOrders);
                        view.showRefreshComplete();
                        view.showPageInfo(selectedIndex, pages);
                    }
                } catch (Exception e) {
                    if (page == 0) {
                        view.showErrorState();
                    } else {
                        view.showRequestFailure();
                    }
                }
            }
        });
    }

    /**
     * Returns the model's hasMore flag, which the fragment turns on in onResume and off in
     * onPause.
     */
    public boolean isVisible() {
        return model.isHasMore();
    }

    public int getTotalCount() {
        return model.getTotalCount();
    }

    public void setVisible(boolean b) {
        model.setHasMore(b);
    }

    public void cancelRequests() {
        // Cancels every request tagged with this presenter, the first argument passed to
        // ApiClient.post.
        ApiClient.cancelRequests(this);
    }

    /**
     * The status is stored in the model's countDownTotal field, and setStatus writes the same
     * field.
     */
    public int getStatus() {
        return model.getCountDownTotal();
    }

    public void setStatus(int status) {
        model.setCountDownTotal(status);
    }

    /**
     * Resets the ticker's counter, so the next tick continues counting from this value.
     */
    public void setTickCount(int tickCount) {
        refreshTimer.setTickCount(tickCount);
    }

    public int getTickCount() {
        return refreshTimer.getTickCount();
    }

    public boolean isTimerRunning() {
        return refreshTimer.isRunning();
    }

    public void startTimer() {
        refreshTimer.start();
    }
}
