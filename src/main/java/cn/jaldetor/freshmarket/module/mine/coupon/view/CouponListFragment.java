/*
 * Shows the coupons of one voucher state in a vertical list inside a pull-to-refresh layout,
 * wrapped by a multi-state layout for loading, content, empty and error screens. The first load
 * and the multi-state retry use action 1, pull-to-refresh uses 2 and load more uses 3. Each calls
 * CouponListPresenter.loadCouponList with the current pageNo and a page size of 10, and the
 * presenter answers through the matching show or error method. pageNo returns to 0 on refresh or
 * retry, grows by one before a load more and falls back by one if that fails. Reaching the last
 * page turns load more off until the next refresh or retry.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.coupon.contract.CouponListView;
import cn.jaldetor.freshmarket.module.mine.coupon.adapter.CouponItemAdapter;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponItemBean;
import cn.jaldetor.freshmarket.module.mine.coupon.presenter.CouponListPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.LoadMoreListener;
import cn.jaldetor.ui.refreshlayout.listener.RefreshListener;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;

import java.util.ArrayList;

public class CouponListFragment extends BaseMVPFragment implements CouponListView {

    private MFRefreshLayout refreshLayout;
    private MultiStateLayout multiStateLayout;
    private RecyclerView recyclerView;

    /**
     * Created in initViews with no items; each show method passes in the list it receives.
     */
    private CouponItemAdapter adapter;
    private int voucherState;
    /**
     * Zero-based page last requested, shared by the refresh, retry and load-more paths.
     */
    private int pageNo = 0;

    @Override
    protected IPresenter createPresenter() {
        return createCouponPresenter();
    }


    /**
     * voucherState travels in the arguments Bundle and is read back in loadData.
     */
    public static CouponListFragment newInstance(int voucherState) {
        Bundle args = new Bundle();
        args.putInt("voucherState", voucherState);
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.share_page_fresh_layout);
        multiStateLayout = view.findViewById(R.id.share_page_mutil_state_layout);
        recyclerView = view.findViewById(R.id.share_page_recycler_view);
    }

    @Override
    protected void initViews(final View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CouponItemAdapter(getContext(), null);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A previous last page switched load more off, so refreshing turns it back on
                // before page 0 is fetched.
                CouponListFragment.this.refreshLayout.setEnableLoadMore(true);
                pageNo = 0;
                ((CouponListPresenter) presenter).loadCouponList(2, voucherState, pageNo, 10);
            }
        });
        refreshLayout.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; showLoadMoreError steps it back if the page fails.
                pageNo = pageNo + 1;
                ((CouponListPresenter) presenter).loadCouponList(3, voucherState, pageNo, 10);
            }
        });
        multiStateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A retry from the multi-state layout repeats the first load as action 1 from page
                // 0.
                CouponListFragment.this.refreshLayout.setEnableLoadMore(true);
                pageNo = 0;
                ((CouponListPresenter) presenter).loadCouponList(1, voucherState, pageNo, 10);
            }
        });

    }

    @Override
    protected void loadData() {
        // Must be read before the request, since it selects which coupons load and which empty
        // text is shown.
        voucherState = getArguments().getInt("voucherState");
        // The loading state covers the list until showCoupons or showLoadError replaces it.
        multiStateLayout.showLoading();
        ((CouponListPresenter) presenter).loadCouponList(1, voucherState, pageNo, 10);
    }

    /**
     * Protected so a subclass can supply another presenter; the casts in this class still require
     * a CouponListPresenter.
     */
    protected CouponListPresenter createCouponPresenter() {
        return new CouponListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_coupon_fragment;
    }

    @Override
    public void showCoupons(int pageNo, int totalPages, ArrayList<CouponItemBean> coupons) {
        // Only the first load sets the state-specific empty text.
        if (coupons == null || coupons.size() == 0) {
            multiStateLayout.showEmpty();
            showEmptyView(voucherState);
        } else {
            multiStateLayout.showContent();
        }
        // Pages are zero-based, so with totalPages 3 the last page is pageNo 2; load more is then
        // disabled and a default item marks the end. With totalPages 0, pageNo 0 never matches and
        // load more stays on.
        if (pageNo == totalPages - 1) {
            refreshLayout.setEnableLoadMore(false);
            //last page: append an empty item as the end of the list
            coupons.add(new CouponItemBean());
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        //set the voucherItemBeans to the adapter
        adapter.setCoupons(coupons);
        adapter.notifyDataSetChanged();
    }

    private void showEmptyView(int voucherState) {
        // The empty view sits inside the multi-state layout and is made visible before its text is
        // set. States 1, 2 and 3 say there are no usable, used or expired coupons, and other
        // states keep the layout's own text.
        TextView emptyProduct = multiStateLayout.findViewById(R.id.tv_empty_product);
        emptyProduct.setVisibility(View.VISIBLE);
        switch (voucherState) {
            case 1:
                emptyProduct.setText("您暂无可使用优惠券");
                break;
            case 2:
                emptyProduct.setText("您暂无已使用优惠券");
                break;
            case 3:
                emptyProduct.setText("您暂无已过期优惠券");
                break;
        }
    }

    @Override
    public void showLoadError(int code, String msg) {
        // Switches the whole list area to the error state.
        multiStateLayout.showError();
        showError(msg);
    }

    @Override
    public void showRefreshedCoupons(int pageNo, int totalPages, ArrayList<CouponItemBean> coupons) {
        // The refresh indicator is stopped first, on success as on failure.
        refreshLayout.finishRefresh();
        if (coupons == null || coupons.size() == 0) {
            // Unlike the first load, the empty text is not set here.
            multiStateLayout.showEmpty();
        } else {
            multiStateLayout.showContent();
        }
        if (pageNo == totalPages - 1) {
            refreshLayout.setEnableLoadMore(false);
            //last page: append an empty item as the end of the list
            coupons.add(new CouponItemBean());
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        //set the voucherItemBeans to the adapter
        adapter.setCoupons(coupons);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showRefreshError(int code, String msg) {
        // pageNo stays 0 from the refresh, and the previous list remains on screen.
        refreshLayout.finishRefresh();
        showError(msg);
    }

    @Override
    public void showMoreCoupons(int pageNo, int totalPages, ArrayList<CouponItemBean> coupons) {
        // The list passed in holds every page so far, not only the new one.
        refreshLayout.finishLoadMore();
        if (coupons == null || coupons.size() == 0) {
            multiStateLayout.showEmpty();
        } else {
            multiStateLayout.showContent();
        }
        if (pageNo == totalPages - 1) {
            refreshLayout.setEnableLoadMore(false);
            //last page: append an empty item as the end of the list
            coupons.add(new CouponItemBean());
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        //set the voucherItemBeans to the adapter
        adapter.setCoupons(coupons);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadMoreError(int code, String msg) {
        // The list already shown is kept, and only the indicator is stopped. The failed page is
        // requested again on the next load more.
        pageNo = pageNo - 1;
        refreshLayout.finishLoadMore();
        showError(msg);
    }

    @Override
    public void showEmpty() {

    }
}
