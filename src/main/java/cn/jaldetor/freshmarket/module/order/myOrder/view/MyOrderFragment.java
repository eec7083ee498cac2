/*
 * Shows the user's order list. It creates the presenter, reads the order status from the fragment
 * arguments and requests page 0 as soon as the view exists. As the MyOrderView, it switches the
 * MultiStateLayout between integer states, finishes the pull refresh and drives the
 * LoadMoreListView footer. onActivityResult reloads page 0, while the list's load-more and the
 * state layout's retry call loadNextPage. After a full reload the countdown timer is started or
 * reset, and each tick rewrites the countdown of the order rows near the visible range. onResume
 * and onPause toggle the presenter flag that lets ticks through.
 */
package cn.jaldetor.freshmarket.module.order.myOrder.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.base.base.BaseFragment;
import cn.jaldetor.freshmarket.module.base.bean.MyOrder;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.base.widgets.LoadMoreListView;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.myOrder.adapter.MyOrderAdapter;
import cn.jaldetor.freshmarket.module.order.myOrder.c.MyOrderPresenter;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.LoadMoreListener;

/**
 * 我的订单页
 */

public class MyOrderFragment extends BaseFragment implements LoadMoreListView.OnLoadMoreListener, MyOrderView, MultiStateLayout.OnRefreshListener {
    private LoadMoreListView listView;
    private MultiStateLayout stateLayout;
    private ProgressDialog progressDialog;
    private MyOrderPresenter presenter;
    private MyOrderAdapter adapter;
    private MFRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_activity_my_order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must exist before initViews, because updateEmptyView and the adapter both
        // use it.
        initPresenter();

        initViews();

        presenter.requestMyOrders(0);
    }

    private void initPresenter() {
        presenter = new MyOrderPresenter(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives status 0. With no arguments bundle, the presenter keeps the
            // model's default.
            int status = bundle.getInt("EXTRA_VIEW_ORDER_STATUS", 0);
            presenter.setStatus(status);
        }
    }

    private void initViews() {
        // 订单列表
        listView = (LoadMoreListView) getView().findViewById(R.id.lv_my_order);
        listView.setOnLoadMoreListener(MyOrderFragment.this);
        listView.setHeaderDividersEnabled(true);
        listView.addHeaderView(new View(getActivity()));

        stateLayout = (MultiStateLayout) getView().findViewById(R.id.multi_state_layout_new);
        stateLayout.setOnRefreshListener(this);

        // 下拉刷新
        refreshLayout = (MFRefreshLayout) getView().findViewById(R.id.refresh);
        refreshLayout.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.requestMyOrders(0);
            }
        });
        // The refresh layout's own load-more is turned off. Paging goes through the list's
        // OnLoadMoreListener.
        refreshLayout.setEnableLoadMore(false);

        // 更新空布局
        updateEmptyView();

        // 设置订单适配器
        adapter = new MyOrderAdapter(getActivity(), presenter);
        listView.setAdapter(adapter);


        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void updateEmptyView() {
        stateLayout.setIconEmptyResId(R.drawable.order_empty);
        // Status 0 gets a fixed empty text, and every other status uses the order_empty string
        // resource.
        if (presenter.getStatus() == 0) {
            stateLayout.setEmptyText("您还没有在每日拼拼下过单");
        } else {
            stateLayout.setEmptyText(getString(R.string.order_empty));
        }
    }

    @Override
    public void showPageInfo(int pageIndex, int totalPages) {
        progressDialog.dismiss();
        adapter.notifyDataSetChanged();
        stateLayout.setViewState(0);
    }

    @Override
    public void showOrders() {
        progressDialog.dismiss();
        adapter.notifyDataSetChanged();
        stateLayout.setViewState(2);
    }

    @Override
    public void showErrorState() {
        refreshLayout.finishRefresh();
        progressDialog.dismiss();
        stateLayout.setViewState(1);
    }

    @Override
    public void showLoadingMore() {
        listView.startLoadMore();
    }

    @Override
    public void showLoadMoreComplete() {
        listView.loadMoreComplete();
    }

    @Override
    public void showRequestFailure() {
        listView.loadMoreFailed();
        ToastUtil.showText("操作失败，请稍后再试");
    }

    @Override
    public void showRefreshComplete() {
        refreshLayout.finishRefresh();
        updateTimer();
        if (!hasMoreOrders()) {
            listView.noMoreData();
        }
    }

    /**
     * 更新倒计时
     */
    private void updateTimer() {
        if (!presenter.isTimerRunning()) {
            presenter.startTimer();
        } else { // 重置计数
            presenter.setTickCount(0);
        }
    }

    @Override
    public void onTick(int tickCount) {
        updateCountdowns(tickCount);
    }

    /**
     * 更新在屏幕中可见订单项的倒计时显示
     */
    public void updateCountdowns(int tickCount) {
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        for (int i = firstPosition - 1; i <= lastPosition; i++) {
            if (i >= 0) {
                View view = listView.findViewWithTag(i);
                if (view != null) {
                    Object o = view.getTag(R.id.order_list_item);
                    if (o != null) {
                        MyOrderAdapter.ViewHolder holder = (MyOrderAdapter.ViewHolder) o;
                        // The size check makes sure the index refers to a loaded order before the
                        // list is read.
                        if (holder != null && !CommonUtils.isCollectionEmpty(presenter.getOrders()) && presenter.getOrders().size() > i) {
                            MyOrder order = presenter.getOrders().get(i);
                            if (order.isCountDownOrder()) {
                                // Remaining seconds equal overTime minus ticks since the timer
                                // started or was last reset. For example, 120 - 30 gives 90. The
                                // value can go below zero and is passed on as it is.
                                int lastSeconds = order.chromeInfo.overTime - tickCount;
                                adapter.bindCountDown(holder, order, lastSeconds);
                            }
                        }
                    }
                }
            }
        }
    }


    private boolean hasMoreOrders() {
        // Compares the number of loaded orders with the server's total count. For example, 20
        // loaded out of 45 gives true.
        return presenter.getOrders().size() < presenter.getTotalCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ticker keeps running in the background, and this flag decides whether its ticks
        // reach the view.
        presenter.setVisible(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog shown here is dismissed by showPageInfo, showOrders or showErrorState once
        // the page 0 reload answers.
        progressDialog.show();
        presenter.requestMyOrders(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.setVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests tagged with this presenter once the view hierarchy is torn down.
        presenter.cancelRequests();
    }


    @Override
    public void onRefresh() {
        // Sets state 3 and then asks for the next page after the stored page number, not page 0.
        stateLayout.setViewState(3);
        presenter.loadNextPage();
    }

    @Override
    public void onLoadMore(LoadMoreListView view) {
        // When every order has been loaded, the footer is told there is no more data and no
        // request is sent.
        if (hasMoreOrders()) {
            presenter.loadNextPage();
        } else {
            listView.noMoreData();
        }
    }
}
