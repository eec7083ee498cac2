/*
 * Shows the user's customers in a RecyclerView driven by CustomerManagerPresenter. The first load
 * and a pull both call presenter.refresh, and load more calls presenter.loadMore. The presenter
 * answers through showCustomers, appendCustomers, onEmpty, setLoadingState and onLoadFinished, and
 * this activity only passes those answers to the adapter and the refresh layout. A link above the
 * list opens the customers' orders screen.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.CustomerManagerAdapter;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.CustomManagerContract;
import cn.jaldetor.freshmarket.module.mine.performance.persenter.CustomerManagerPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.LoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.RefreshListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户管理: the user's customers, 20 a page (pull to refresh, load more); a row opens the
 * customer's detail, the orders link the customers' orders.
 */
@Route(path = "/mine/customer_manager")
public class CustomerManagerActivity extends BaseMVPActivity<CustomerManagerPresenter>
        implements CustomManagerContract.CustomManagerView, RefreshListener, LoadMoreListener {

    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CustomerManagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_customer_manager;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        refreshLayout = findViewById(R.id.rl_customer_manager);
        recyclerView = findViewById(R.id.rv_customer_manager);
    }

    @Override
    protected void initListeners() {
        // The casts name which listener interface this activity is registered as.
        refreshLayout.setOnRefreshListener((RefreshListener) this);
        refreshLayout.setOnLoadMoreListener((LoadMoreListener) this);
        findViewById(R.id.tv_customer_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path is the route of OrderManagerActivity, and this activity is used as the
                // navigation context.
                ARouter.getInstance().build("/mine/order_manager").navigation(CustomerManagerActivity.this);
            }
        });
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.mine_customer_manager_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here and only filled later by the presenter's callbacks.
        adapter = new CustomerManagerAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected CustomerManagerPresenter createPresenter() {
        return new CustomerManagerPresenter(this);
    }

    @Override
    protected void loadData() {
        // The first load and a pull share one path, so this screen has no separate loading state.
        presenter.refresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Unlike load more, a pull starts over from the first page.
        presenter.refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        presenter.loadMore();
    }

    @Override
    public void onEmpty() {
        // An empty list is set rather than keeping old rows, so a refresh that returns nothing
        // clears the screen.
        adapter.setItems(new ArrayList<CustomerBean>());
    }

    @Override
    public void showCustomers(List<CustomerBean> items) {
        // The given list is handed to setItems, while appendCustomers uses addItems. The presenter
        // chooses which of the two to call.
        adapter.setItems(items);
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        // The presenter decides when load more is on or off, and this activity applies the flag as
        // given.
        refreshLayout.setEnableLoadMore(isLoading);
    }

    @Override
    public void appendCustomers(List<CustomerBean> items) {
        adapter.addItems(items);
    }

    @Override
    public void onLoadFinished() {
        // Both indicators are finished because one callback ends either a pull or a load more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
