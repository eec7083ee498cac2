/*
 * Shows a paged list of bounty activities, with pull-to-refresh and load-more inside a
 * MultiStateLayout. bindViews builds the refresh layout, list, adapter and decoration; initViews
 * routes retry, pull-down and pull-up to the presenter's refresh and loadMore. The presenter
 * answers through showActivityList for a first page, appendActivityList for later pages, onEmpty,
 * onLoadFailed and showToast. setLoadingState turns pull-up loading on or off according to the
 * presenter's flag.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.BountyAdapter;
import cn.jaldetor.freshmarket.module.mine.performance.bean.ActivityBean;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.BountyContract;
import cn.jaldetor.freshmarket.module.mine.performance.persenter.BountyPresenter;
import cn.jaldetor.freshmarket.module.mine.performance.widget.BountyItemDecoration;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.LoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.RefreshListener;

import java.util.List;

/**
 * @describe 赏金的详情
 */
public class BountyFragment extends BaseMVPFragment implements BountyContract.BountyView {

    private BountyAdapter adapter;
    private MultiStateLayout multiStateLayout;
    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Builds the fragment with an empty arguments bundle; no parameters are passed in.
     */
    public static BountyFragment newInstance() {

        Bundle args = new Bundle();

        BountyFragment fragment = new BountyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_bounty;
    }

    @Override
    protected void initViews(View view) {
        // Retry from the error view switches to the loading state before reloading the first page.
        multiStateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                multiStateLayout.showLoading();
                ((BountyPresenter) presenter).refresh();
            }
        });

        // Pulling up asks for the next page; the rows come back through appendActivityList.
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((BountyPresenter) presenter).loadMore();
            }

        });

        // Pull-down reloads the first page while the current list stays visible, without the
        // loading view.
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ((BountyPresenter) presenter).refresh();
            }
        });

    }

    @Override
    protected void bindViews(View view) {
        multiStateLayout = view.findViewById(R.id.multi_state_layout);
        refreshLayout = view.findViewById(R.id.layout_refresh);
        // Lets pull-up loading work even when the first page does not fill the screen, so a short
        // page can still request the next one.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableLoadMore(true);      //加载更多

        recyclerView = view.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BountyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BountyItemDecoration());
    }

    @Override
    protected void loadData() {
        // The first load shows the loading view, then takes the same refresh path as a pull-down.
        multiStateLayout.showLoading();
        ((BountyPresenter) presenter).refresh();
    }

    protected BountyPresenter newPresenter() {
        return new BountyPresenter(this);
    }

    @Override
    public void onLoadFailed() {
        // Both gestures are finished, because the callback does not say whether a refresh or a
        // load-more failed, so neither spinner keeps running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onEmpty() {
        multiStateLayout.setEmptyText("订单数据为空～");
        multiStateLayout.showEmpty();
    }

    @Override
    public void showActivityList(List<ActivityBean.ListBean> list) {
        // Shows content first, so a list that arrives after an empty or error state becomes
        // visible. First pages go through setItems, later pages through addItems.
        multiStateLayout.showContent();
        adapter.setItems(list);
    }

    @Override
    public void appendActivityList(List<ActivityBean.ListBean> data) {
        adapter.addItems(data);
    }

    @Override
    public void setLoadingState(boolean isHasData) {
        // When the presenter passes false, pull-up can no longer trigger loadMore until a later
        // call passes true.
        refreshLayout.setEnableLoadMore(isHasData);
    }

    @Override
    public void showToast(String message) {
        // The error view gets the message and a 刷新 button that triggers onRefresh. The same message
        // is also passed to showError.
        multiStateLayout.setErrorText(message, "刷新");
        multiStateLayout.showError();
        showError(message);
    }


}
