/*
 * Lists the user's group-buy orders for one status tab in a pull-to-refresh RecyclerView.
 * newInstance stores a tab label under "type", and loadData maps that label to a numeric status,
 * which the refresh and load-more callbacks hand to GroupBuyPresenter. The presenter calls back
 * through the GroupBuyView methods to replace or append groups, set a product list, stop the
 * indicators on error and toggle load-more. initViews configures refreshLayout, so views must be
 * bound before it runs.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.adapter.MyGroupStatusAdapter;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupBuyBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProductBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.contract.GroupBuyContract;
import cn.jaldetor.freshmarket.module.product.groupbuy.presenter.GroupBuyPresenter;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.RefreshLoadMoreListener;

import java.util.List;

public class MyGroupBuyFragment extends BaseMVPFragment
        implements GroupBuyContract.GroupBuyView {

    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds both the group list and a product list, fed by the view callbacks.
     */
    private MyGroupStatusAdapter adapter;

    /**
     * This stays -1 until loadData reads the "type" argument. It also stays -1 when the
     * fragment has no arguments.
     */
    private int groupStatus = -1;

    public static MyGroupBuyFragment newInstance(String loadType) {
        Bundle args = new Bundle();
        args.putString("type", loadType);
        MyGroupBuyFragment fragment = new MyGroupBuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_fragment_group_buy;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Both callbacks read groupStatus at call time, so they use the value loadData set, not
        // the value at registration.
        refreshLayout.setOnRefreshLoadMoreListener(new RefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                ((GroupBuyPresenter) presenter).refresh(groupStatus);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((GroupBuyPresenter) presenter).loadMore(groupStatus);
            }
        });
    }

    @Override
    protected void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.layout_refresh);
        recyclerView = view.findViewById(R.id.rv_groupBuy);
        // The adapter starts empty; data arrives only through the presenter callbacks.
        adapter = new MyGroupStatusAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void loadData() {
        if (getArguments() != null) {
            String type = getArguments().getString("type");
            // The label is compared with the localized tab strings: all maps to 9, success to 1,
            // fail to 2, and any other value, null included, to 0. For example, a success tab
            // makes refresh receive 1.
            if (StringUtils.isEqual(type, getString(R.string.product_group_all))) {
                groupStatus = 9;
            } else if (StringUtils.isEqual(type, getString(R.string.product_group_success))) {
                groupStatus = 1;
            } else if (StringUtils.isEqual(type, getString(R.string.product_group_fail))) {
                groupStatus = 2;
            } else {
                groupStatus = 0;
            }
        }
        // The first load goes through the refresh layout rather than a direct presenter call, so
        // it starts after groupStatus is set.
        refreshLayout.autoRefresh();
    }

    @Override
    protected IPresenter createPresenter() {
        // The listeners cast presenter to GroupBuyPresenter, which the return type of newPresenter
        // guarantees for overrides as well.
        return newPresenter();
    }

    protected GroupBuyPresenter newPresenter() {
        return new GroupBuyPresenter(this);
    }

    @Override
    public void showGroupList(List<GroupBuyBean.GroupListBean> groupList) {
        adapter.setGroupList(groupList);
    }

    @Override
    public void showProductList(List<GroupProductBean> resultList) {
        adapter.setProductList(resultList);
    }

    @Override
    public void appendGroupList(List<GroupBuyBean.GroupListBean> groupList) {
        adapter.appendGroupList(groupList);
    }

    @Override
    public void showLoadError() {
        // Stops both indicators because the failed request may have been either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Passing false turns off load-more, so pulling up no longer calls loadMore until this is
        // called with true.
        refreshLayout.setEnableLoadMore(hasMore);
    }

}
