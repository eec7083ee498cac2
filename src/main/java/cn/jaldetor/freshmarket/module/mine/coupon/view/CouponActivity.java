/*
 * Shows coupons in one of two modes, chosen by whether productJson is null. Without it, a tab
 * pager of CouponListAdapter fragments does the work and loadData does nothing. With it,
 * CouponPresenter fills a RecyclerView inside a MultiStateLayout through onDataLoaded and
 * onDataFailed, and loads further pages as the user scrolls to the end. A tapped coupon is then
 * returned as the activity result and also posted on RxBus.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.view;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.coupon.adapter.CouponAdapter;
import cn.jaldetor.freshmarket.module.mine.coupon.adapter.CouponListAdapter;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponItemBean;
import cn.jaldetor.freshmarket.module.mine.coupon.contract.CouponDataView;
import cn.jaldetor.freshmarket.module.mine.coupon.presenter.CouponPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券: without product_json, the user's coupons in three tabs (usable, used, expired); with
 * it (from an order, see OrderCouponActivity), the coupons usable for those products, where
 * picking one answers RESULT_OK with its id as "redPacketId".
 */
@Route(path = "/mine/coupon")
public class CouponActivity extends BaseMVPActivity<CouponPresenter> implements CouponDataView<List<CouponItemBean>>, CouponAdapter.OnCouponSelectedListener {

    String productJson;
    String channel;
    /**
     * The voucher id already chosen for the order; rows with this id come back marked checked.
     */
    int redPacketId;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MultiStateLayout stateLayout;
    private RecyclerView recyclerView;
    private final List<CouponItemBean> coupons = new ArrayList<>();
    private CouponAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_coupon;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        tabLayout = findViewById(R.id.tl_coupon);
        viewPager = findViewById(R.id.vp_coupon);
        stateLayout = findViewById(R.id.msl_order_coupon);
        recyclerView = findViewById(R.id.rv_order_coupon);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.mine_coupon_title));
        boolean forOrder = productJson != null;
        tabLayout.setVisibility(forOrder ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(forOrder ? View.GONE : View.VISIBLE);
        stateLayout.setVisibility(forOrder ? View.VISIBLE : View.GONE);
        // The tab mode returns before the list adapter is made, so adapter stays null in that
        // mode.
        if (!forOrder) {
            viewPager.setAdapter(new CouponListAdapter(getSupportFragmentManager()));
            tabLayout.setupWithViewPager(viewPager);
            return;
        }
        // Final so that the scroll listener can read the last visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CouponAdapter(coupons, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only downward scrolls count, and only while the presenter reports more pages;
                // e.g. with 20 coupons the request goes out once position 19 is the last one
                // visible.
                if (dy > 0 && presenter.isHasMore() && layoutManager.findLastVisibleItemPosition() == coupons.size() - 1) {
                    presenter.loadMore();
                }
            }
        });
        stateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter(this);
    }

    @Override
    protected void loadData() {
        if (productJson != null) {
            stateLayout.showLoading();
            // The product list and the chosen id are handed to the presenter before refresh is
            // called.
            presenter.setProductJson(productJson);
            presenter.setRedPacketId(redPacketId);
            presenter.refresh();
        }
    }

    @Override
    public void onDataLoaded(List<CouponItemBean> data) {
        // A first page replaces the list, then goes through the paging path below to be marked and
        // appended.
        coupons.clear();
        onDataFailed(data);
    }

    /**
     * The next page (CouponPresenter hands load-more pages here).
     */
    @Override
    public void onDataFailed(List<CouponItemBean> data) {
        for (CouponItemBean bean : data) {
            // The marks are recomputed for each page, so only the row matching redPacketId is
            // checked.
            bean.checked = bean.voucherId == redPacketId;
        }
        coupons.addAll(data);
        stateLayout.showContent();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished() {
        stateLayout.showEmpty();
    }

    @Override
    public void showError(String message) {
        // A failure while rows are shown, such as a failed next page, keeps those rows and only
        // shows the message.
        if (coupons.isEmpty()) {
            stateLayout.showError();
        }
        super.showError(message);
    }

    @Override
    public void onCouponSelected(int voucherId) {
        // The pick goes out twice: as the result extras redPacketId and channel, and as an
        // OrderEvent carrying the same channel and id.
        setResult(RESULT_OK, new Intent().putExtra("redPacketId", voucherId).putExtra("channel", channel));
        // the order screens take the pick from RxBus
        cn.jaldetor.basiclib.utils.RxBus.getInstance().post(new cn.jaldetor.freshmarket.module.base.event.OrderEvent(channel, 1, voucherId));
        finish();
    }
}
