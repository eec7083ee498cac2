/*
 * Shows a flash-sale product list with a countdown header, a pending panel and a description,
 * using the same container, load-more layout and ProductAdapter setup as the category list.
 * loadData passes the "seckillMatchId" argument to SeckillProductPresenter as the sku id, builds
 * the adapter and requests goods. The presenter answers through SeckillView callbacks that fill
 * the adapter, toggle the pending panel, update the countdown and set the description. Scrolling
 * only reports the visible range for exposure, more goods load only through the load-more gesture,
 * and onDestroy cancels the presenter's countdown.
 */
package cn.jaldetor.freshmarket.module.product.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.animation.CartFlyAnimator;
import cn.jaldetor.freshmarket.module.product.adapter.ProductAdapter;
import cn.jaldetor.freshmarket.module.product.common.ServiceLocator;
import cn.jaldetor.freshmarket.module.product.measure.Extent;
import cn.jaldetor.freshmarket.module.product.contract.SeckillProductContract;
import cn.jaldetor.freshmarket.module.product.listener.RecycleViewScrollListener;
import cn.jaldetor.freshmarket.module.product.listener.ImageCallback;
import cn.jaldetor.freshmarket.module.product.presenter.SeckillProductPresenter;
import cn.jaldetor.freshmarket.module.product.widget.CountDownLayout;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.LoadMoreListener;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

/**
 * Fills the same four roles as the category list fragment, so the adapter, presenter and scroll
 * listener all call back into this class.
 */
public class SeckillProductFragment extends BaseMVPFragment implements ProductAdapter.ViewTypeProvider, SeckillProductContract.SeckillView, RecycleViewScrollListener.ScrollCallback,ImageCallback {
    private MultiStateLayout multiStateLayout;
    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Shown and hidden only when the presenter calls showPendingView and hidePendingView.
     */
    private View pendingView;
    private CountDownLayout countDownLayout;
    private TextView descriptionView;
    private ProductAdapter adapter;
    private int firstVisiblePosition = -1;
    private int lastVisiblePosition = -1;
    private CartFlyAnimator cartAnimator;
    private int locationX,locationY,locationC;
    @Override
    protected IPresenter createPresenter() {
        return this.buildPresenter();
    }

    public static SeckillProductFragment newInstance(Bundle bundle) {
        SeckillProductFragment fragment = new SeckillProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {

        // Retry from the error or empty view shows loading and requests the goods again.
        multiStateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                multiStateLayout.showLoading();
                ((SeckillProductPresenter) presenter).loadGoods();
            }
        });

        // The load-more gesture makes the same loadGoods call as the first load.
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((SeckillProductPresenter) presenter).loadGoods();
            }
        });

        // Each Extent event on RxBus shows the product_count_limit message with the event's
        // length. The subscription is passed to addDisposable.
        addDisposable(RxBus.getInstance().subscribe(Extent.class, new Consumer<Extent>() {
            @Override
            public void accept(Extent extent) throws Exception {
                showError(getString(R.string.product_count_limit, extent.getLength()));
            }
        }));
    }

    @Override
    protected void bindViews(View view) {
        multiStateLayout = view.findViewById(R.id.multi_state_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_product_list);
        countDownLayout = view.findViewById(R.id.cdl_count_down);
        pendingView = view.findViewById(R.id.ll_seckill_pendding);
        descriptionView = view.findViewById(R.id.tv_desc);
        countDownLayout.setDrawableAndDividerColor(R.drawable.product_shape_4_474245, R.color.white, R.color.color_474245);
        multiStateLayout.setErrorView(R.drawable.base_icon_network_error, "", "");
        refreshLayout.setEnableRefresh(false);
        // The scroll listener is registered here, so it is in place before loadData installs the
        // layout manager and adapter.
        RecycleViewScrollListener recycleViewScrollListener = new RecycleViewScrollListener();
        recycleViewScrollListener.setScrollCallback(this);
        recyclerView.addOnScrollListener(recycleViewScrollListener);
        if (null != recyclerView.getItemAnimator() && recyclerView.getItemAnimator() instanceof  SimpleItemAnimator){
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void loadData() {
        if (getArguments() != null) {
            ((SeckillProductPresenter) presenter).setSkuId(getArguments().getString("seckillMatchId",""));
            locationX = getArguments().getInt("locationX");
            locationY = getArguments().getInt("locationY");
            locationC = getArguments().getInt("locationC");
        }
        adapter = new ProductAdapter(getContext(), ServiceLocator.getUserService().isRankNotA());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter.setGroupKey("");
        adapter.bindLifecycle(getLifecycle());
        // The footer status is set to 1 once here; nothing in this class changes it afterwards.
        adapter.setFooterStatus(1);
        adapter.setItemClickListener(this);
        adapter.setViewTypeProvider(this);
        adapter.setPageSource("from_second_category");
        // Fixed span count of 2, unlike the category list, which takes it from the delivery type.
        adapter.setSpanCount(2);
        // Reads back the sku id set on the presenter above, so this has to follow setSkuId.
        adapter.setTabId(((SeckillProductPresenter) presenter).getSkuId());
        recyclerView.setAdapter(adapter);
        int[] location = {locationX, locationY};
        cartAnimator = new CartFlyAnimator(location,locationC,null);
        multiStateLayout.showLoading();
        ((SeckillProductPresenter) presenter).loadGoods();
    }


    protected SeckillProductPresenter buildPresenter() {
        return new SeckillProductPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_fragment_seckill_product;
    }


    /**
     * Switches to content and replaces the adapter cells with the presenter's list in one step.
     */
    @Override
    public void onSeckillProductLoaded() {
        refreshLayout.finishLoadMore();
        multiStateLayout.showContent();
        adapter.setCells(((SeckillProductPresenter) presenter).getCellList());
    }

    /**
     * Shows the error view with the blank texts set in bindViews; retry goes through the refresh
     * listener.
     */
    @Override
    public void onSeckillProductError(String message) {
        refreshLayout.finishLoadMore();
        multiStateLayout.showError();
    }

    @Override
    public void onSeckillTimeLoaded() {

    }

    @Override
    public void onSeckillTimeError(String message) {

    }

    @Override
    public void onEmptyData() {
        refreshLayout.finishLoadMore();
        multiStateLayout.showEmpty();
    }

    @Override
    public void showPendingView() {
        pendingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePendingView() {
        pendingView.setVisibility(View.GONE);
    }

    /**
     * Passes the split remaining time straight to the countdown widget.
     */
    @Override
    public void updateCountDown(long hours, long minutes, long seconds, long millis) {
        countDownLayout.updateTime(hours, minutes, seconds, millis);
    }

    /**
     * 设置描述文本
     */
    @Override
    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    /**
     * Stops the presenter's countdown before the fragment is destroyed, so it no longer pushes
     * updates to these views.
     */
    @Override
    public void onDestroy() {
        ((SeckillProductPresenter)presenter).cancelCountdown();
        super.onDestroy();
    }

    @Override
    public void onImageLoaded(ImageView itemImage) {
        cartAnimator.fly(getActivity(),itemImage);
    }

    @Override
    public int getCellType() {
        return 6;
    }

    /**
     * Scroll stops only trigger exposure reporting here; there is no end-of-list load.
     */
    @Override
    public void onScrollStopped() {
        reportVisibleRange();
    }

    /**
     * Left empty, so scrolling never starts loading in this fragment.
     */
    @Override
    public void onScrolled2(int dx, int dy) {
    }
    /**
     * Same rules as the category list: skip while detached, hidden or not laid out, and skip a
     * range identical to the last one sent.
     */
    private void reportVisibleRange() {
        if (!isAdded() || !getUserVisibleHint() || recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION || last < first) {
            return;
        }
        if (firstVisiblePosition == first && lastVisiblePosition == last) {
            return;
        }
        firstVisiblePosition = first;
        lastVisiblePosition = last;
        ((SeckillProductPresenter) presenter).reportExposure(firstVisiblePosition, lastVisiblePosition);
    }
}
