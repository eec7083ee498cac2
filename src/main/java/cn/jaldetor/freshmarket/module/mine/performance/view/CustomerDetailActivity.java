/*
 * Lists one customer's orders in a RecyclerView that CustomerDetailAdapter fills with mixed
 * CustomerOrderBeanType rows. The first load and a retry from the error state show the loading
 * state and ask CustomerDetailPresenter for the first page. A pull asks for the first page without
 * that state, and load more asks for the next page only while the presenter reports more. The
 * presenter answers with onListLoaded, onEmpty or showToast, and onRefreshFinished closes both
 * refresh indicators. Tapping an order row routes to that order's detail by its number.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.CustomerDetailAdapter;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerOrderBeanType;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.DualTypeView;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.ItemClickListener;
import cn.jaldetor.freshmarket.module.mine.performance.persenter.CustomerDetailPresenter;
import cn.jaldetor.freshmarket.module.mine.route.MineRouter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.LoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.RefreshListener;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 客户详情: the customer (extra "id") above the customer's orders, paged; an order opens its
 * detail.
 */
@Route(path = "/mine/customer_detail")
public class CustomerDetailActivity extends BaseMVPActivity<CustomerDetailPresenter>
        implements DualTypeView<List<CustomerOrderBeanType>, String>, ItemClickListener,
        MultiStateLayout.OnRefreshListener, RefreshListener, LoadMoreListener {

    int id;

    private MultiStateLayout multiStateLayout;
    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CustomerDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_customer_detail;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        multiStateLayout = findViewById(R.id.customer_detail_multiLayout);
        refreshLayout = findViewById(R.id.customer_detail_refreshLayout);
        recyclerView = findViewById(R.id.customer_detail_recycleView);
    }

    @Override
    protected void initListeners() {
        // The explicit casts name which of this activity's three listener interfaces each
        // registration is meant for.
        refreshLayout.setOnRefreshListener((RefreshListener) this);
        refreshLayout.setOnLoadMoreListener((LoadMoreListener) this);
        multiStateLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.mine_customer_detail_title));
        adapter = new CustomerDetailAdapter();
        // The adapter reports order taps to onItemClick here.
        adapter.setOrderClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected CustomerDetailPresenter createPresenter() {
        return new CustomerDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        multiStateLayout.showLoading();
        // Every request on this screen passes -1 as its second argument. Keep the first-page and
        // next-page calls in step if it changes.
        presenter.loadFirstPage(id, -1);
    }

    @Override
    public void onRefresh() {
        // This is the error state's retry, so it shows the loading state, unlike a pull.
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // A pull keeps the current rows on screen and only the refresh header spins; the state
        // layout is not touched.
        presenter.loadFirstPage(id, -1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // With no more pages no request is made, so the footer is closed right here. Otherwise
        // nothing would close it.
        if (presenter.hasMore()) {
            presenter.loadNextPage(id, -1);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefreshFinished(String obj) {
        // Both indicators are finished because this one callback ends either a pull or a load
        // more, and it does not say which.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onListLoaded(List<CustomerOrderBeanType> items) {
        // Content is shown before the adapter gets the rows.
        multiStateLayout.showContent();
        adapter.setItems(items);
    }

    @Override
    public void onEmpty() {
        // The empty state replaces the whole list, header row included.
        multiStateLayout.setEmptyText("客户数据为空～");
        multiStateLayout.showEmpty();
    }

    @Override
    public void showToast(String message) {
        // Errors take over the whole screen instead of showing a toast. The 刷新 button leads to
        // onRefresh(), which reloads with the loading state.
        multiStateLayout.setErrorText(message, "刷新");
        multiStateLayout.showError();
    }

    @Override
    public void onItemClick(View view, int position, String orderNo) {
        // Only the order number is passed on to the detail screen; the view and position are not
        // used.
        MineRouter.navigateOrderDetail(orderNo);
    }
}
