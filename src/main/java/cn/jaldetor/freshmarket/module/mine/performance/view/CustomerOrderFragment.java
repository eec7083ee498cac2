/*
 * Lists a customer's orders for one status tab, with pull-to-refresh, load-more, and a
 * MultiStateLayout for the loading, empty and error states. The fragment itself is every listener:
 * item clicks, pull-down, pull-up and error retry all land in its own methods. These call the
 * presenter with the orderStatus fixed in loadData and a constant -1 as the first argument. The
 * presenter reports back through the DualTypeView callbacks onListLoaded and onRefreshFinished,
 * and through onEmpty and showToast.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.CustomerDetailAdapter;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerOrderBeanType;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.DualTypeView;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.ItemClickListener;
import cn.jaldetor.freshmarket.module.mine.performance.persenter.CustomerOrderPresenter;
import cn.jaldetor.freshmarket.module.mine.route.MineRouter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.LoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.RefreshListener;

import java.util.List;

/**
 * 引入刷新以及多种状态切换展示
 */
public class CustomerOrderFragment extends BaseMVPFragment implements DualTypeView, ItemClickListener, MultiStateLayout.OnRefreshListener, RefreshListener, LoadMoreListener {

    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CustomerDetailAdapter adapter;
    private MultiStateLayout multiStateLayout;
    /**
     * This stays -1 until loadData reads the tab type, and remains -1 when there are no
     * arguments.
     */
    private int orderStatus = -1;


    /**
     * Casts the result to String, so a value of any other type throws here. finishRefresh does not
     * use the value.
     */
    @Override
    public void onRefreshFinished(Object obj) {
        finishRefresh((String) obj);
    }

    /**
     * An unchecked cast: the presenter must deliver a List<CustomerOrderBeanType>. A list of other
     * elements fails only later, when the adapter reads them.
     */
    @Override
    public void onListLoaded(Object object) {
        showList((List<CustomerOrderBeanType>) object);
    }

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * type selects the order status filter in loadData.
     */
    public static CustomerOrderFragment newInstance(int type) {

        Bundle args = new Bundle();

        args.putInt("type", type);

        CustomerOrderFragment fragment = new CustomerOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected CustomerOrderPresenter newPresenter() {
        return new CustomerOrderPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_customer_detail;
    }

    @Override
    protected void bindViews(View view) {
        multiStateLayout = view.findViewById(R.id.customer_detail_multiLayout);
        refreshLayout = view.findViewById(R.id.customer_detail_refreshLayout);
        recyclerView = view.findViewById(R.id.customer_detail_recycleView);
        adapter = new CustomerDetailAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initViews(View view) {
        adapter.setOrderClickListener(this);
        // The casts name the listener interface used for each registration, because this class
        // implements several listener types.
        refreshLayout.setOnRefreshListener((RefreshListener) this);
        refreshLayout.setOnLoadMoreListener((LoadMoreListener) this);
        // Retry from the error view goes to onRefresh(), which shows loading and reloads the first
        // page with the current filter.
        multiStateLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        // Without arguments, meaning the fragment was not made by newInstance, it goes straight to
        // the error view and orderStatus stays -1.
        if (getArguments() != null) {
            // map the tab type to the order status filter
            switch (getArguments().getInt("type")) {
                // For example, newInstance(2) gives type 2 and orderStatus 1; type 0, or any value
                // not listed, gives -1.
                case 1:
                    orderStatus = 3;
                    break;
                case 2:
                    orderStatus = 1;
                    break;
                case 3:
                    orderStatus = 0;
                    break;
                default:
                    orderStatus = -1;
                    break;
            }
            multiStateLayout.showLoading();
            ((CustomerOrderPresenter) presenter).loadFirstPage(-1, orderStatus);
        } else {
            multiStateLayout.showError();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // When the presenter reports no further pages, the load-more animation stops at once and
        // no request is sent.
        if (((CustomerOrderPresenter) presenter).hasMore()) {
            ((CustomerOrderPresenter) presenter).loadNextPage(-1, orderStatus);
        } else {
            this.refreshLayout.finishLoadMore();
        }
    }

    /**
     * Pull-down reloads page one without the loading view, so the current list stays on screen
     * until new data arrives.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ((CustomerOrderPresenter) presenter).loadFirstPage(-1, orderStatus);
    }

    @Override
    public void onItemClick(View view, int position, String orderNo) {
        // Opens the order detail through the router, using the order number of the clicked row.
        MineRouter.navigateOrderDetail(orderNo);
    }

    @Override
    public void showToast(String message) {
        // The error view shows the message and a 刷新 button, whose retry reaches the no-argument
        // onRefresh.
        multiStateLayout.setErrorText(message, "刷新");
        multiStateLayout.showError();
    }


    @Override
    public void onEmpty() {
        multiStateLayout.setEmptyText("订单数据为空～");
        multiStateLayout.showEmpty();
    }

    /**
     * The argument is ignored. Both the refresh and the load-more indicators are finished, so
     * whichever gesture started the request stops.
     */
    public void finishRefresh(String noMoreData) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void showList(List<CustomerOrderBeanType> list) {
        if (multiStateLayout.getViewState() != 0) {
            multiStateLayout.showContent();
        }

        // The adapter is created in bindViews; this check keeps a list that arrives before then
        // from throwing.
        if (adapter != null) {
            adapter.setItems(list);
        }
    }

    @Override
    public void onRefresh() {
        multiStateLayout.showLoading();
        ((CustomerOrderPresenter) presenter).loadFirstPage(-1, orderStatus);
    }
}
