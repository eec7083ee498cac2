/*
 * Shows a paged product list for one category inside a multi-state container that switches between
 * loading, empty, error and content views. loadData reads the Bundle arguments into the
 * ProductPresenter, builds the ProductAdapter and makes the first loadProducts call. The presenter
 * answers through the ProductView callbacks, which close the load-more spinner, switch the
 * container state and set the adapter footer status. Scrolling drives two paths: near the end of
 * the list the presenter is asked for more items, and when scrolling stops the visible range is
 * reported for exposure. bindViews has to run before initViews and loadData, because both use the
 * views it looks up.
 */
package cn.jaldetor.freshmarket.module.product.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.animation.CartFlyAnimator;
import cn.jaldetor.freshmarket.module.product.adapter.ProductAdapter;
import cn.jaldetor.freshmarket.module.product.common.ServiceLocator;
import cn.jaldetor.freshmarket.module.product.measure.Extent;
import cn.jaldetor.freshmarket.module.product.contract.ProductContract;
import cn.jaldetor.freshmarket.module.product.listener.RecycleViewScrollListener;
import cn.jaldetor.freshmarket.module.product.listener.ImageCallback;
import cn.jaldetor.freshmarket.module.product.presenter.ProductPresenter;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.LoadMoreListener;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

/**
 * Acts as the adapter's view-type provider, the presenter's view, the scroll listener's callback
 * and the image callback, so the adapter and scroll listener call straight back into this
 * fragment.
 */
public class ProductFragment extends BaseMVPFragment implements ProductAdapter.ViewTypeProvider, ProductContract.ProductView, RecycleViewScrollListener.ScrollCallback,ImageCallback {


    private MultiStateLayout multiStateLayout;
    private MFRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProductAdapter adapter;
    /**
     * Read from the "isHome" argument and passed to the presenter through setPageNo.
     */
    private int homeFlag;//是否是首页
    /**
     * The default of 2 holds only when there are no arguments; otherwise loadData overwrites it
     * from "delever_type", and Bundle.getInt gives 0 if that key is absent. The value is also used
     * as the adapter span count.
     */
    private int deliveryType = 2;
    /**
     * Holds the last range sent to reportExposure. The value -1 never matches a laid-out position,
     * so the first valid range is always sent.
     */
    private int firstVisiblePosition = -1;
    private int lastVisiblePosition = -1;
    private String internalId;
    /**
     * Set when a footer status change arrives while the list is moving. onScrollStopped then runs
     * the deferred refreshFooter and clears the flag.
     */
    private boolean pendingAdapterRefresh;
    private CartFlyAnimator cartAnimator;
    /**
     * Target point and extra value for CartFlyAnimator, read from the arguments; getInt gives 0
     * for any missing key.
     */
    private int locationX, locationY, locationC;

    @Override
    protected IPresenter createPresenter() {
        return this.buildPresenter();
    }

    public static ProductFragment newInstance(Bundle bundle) {
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void bindViews(View view) {
        multiStateLayout = view.findViewById(R.id.multi_state_layout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_product_list);
        // The error view starts with blank texts; showToast later fills in the message and a retry
        // label.
        multiStateLayout.setErrorView(R.drawable.base_icon_network_error, "", "");
        // Pull-to-refresh is turned off, so only the load-more gesture remains; full reloads go
        // through the container's refresh listener.
        refreshLayout.setEnableRefresh(false);
        // Turning off change animations makes item-changed notifications redraw cells in place
        // without the default cross-fade.
        if(null != recyclerView.getItemAnimator() &&  recyclerView.getItemAnimator() instanceof  SimpleItemAnimator){
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void initViews(View view) {
        // Retry from the error or empty view shows the loading state again and reloads through the
        // presenter.
        multiStateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                multiStateLayout.showLoading();
                ((ProductPresenter) presenter).loadProducts();
            }
        });

        // The load-more gesture makes the same loadProducts call used for the first load and for
        // retry.
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((ProductPresenter) presenter).loadProducts();
            }
        });

        RecycleViewScrollListener recycleViewScrollListener = new RecycleViewScrollListener();
        recycleViewScrollListener.setScrollCallback(this);
        recyclerView.addOnScrollListener(recycleViewScrollListener);

        // Each Extent event posted on RxBus shows the product_count_limit message with the event's
        // length. The subscription is passed to addDisposable.
        addDisposable(RxBus.getInstance().subscribe(Extent.class, new Consumer<Extent>() {
            @Override
            public void accept(Extent extent) throws Exception {
                showError(getString(R.string.product_count_limit, extent.getLength()));
            }
        }));
    }

    @Override
    protected void loadData() {
        // Without arguments the presenter keeps its own defaults and internalId stays null, so the
        // adapter gets a null group key.
        if (getArguments() != null) {
            internalId = getArguments().getString("internalId");
            homeFlag = getArguments().getInt("isHome");
            deliveryType = getArguments().getInt("delever_type");
            locationX = getArguments().getInt("locationX");
            locationY = getArguments().getInt("locationY");
            locationC = getArguments().getInt("locationC");
            ((ProductPresenter) presenter).setCategoryId(internalId);
            ((ProductPresenter) presenter).setSubCategoryId(getArguments().getString("second_category_id"));
            ((ProductPresenter) presenter).setSelectedTab(getArguments().getInt("groupSecondCategory"));
            ((ProductPresenter) presenter).setPageNo(homeFlag);
            ((ProductPresenter) presenter).setSourceType(deliveryType);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // The isRankNotA flag from the user service is fixed when the adapter is built.
        adapter = new ProductAdapter(getContext(), ServiceLocator.getUserService().isRankNotA());
        adapter.setGroupKey(internalId);
        adapter.bindLifecycle(getLifecycle());
        adapter.setItemClickListener(this);
        adapter.setViewTypeProvider(this);
        adapter.setPageSource("from_second_category");
        // Reads back the sub-category id set on the presenter above, so this has to come after
        // that setter.
        adapter.setTabId(((ProductPresenter) presenter).getSubCategoryId());
        adapter.setSpanCount(deliveryType);
        recyclerView.setAdapter(adapter);
        // cartAnimator is created only here, so onImageLoaded depends on loadData having run.
        int[] location = {locationX, locationY};
        cartAnimator = new CartFlyAnimator(location,locationC,null);
        // The loading state stays until onDataLoaded, onContentReady, onEmptyData or showToast
        // replaces it.
        multiStateLayout.showLoading();
        ((ProductPresenter) presenter).loadProducts();
    }


    protected ProductPresenter buildPresenter() {
        return new ProductPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_fragment_product;
    }


    /**
     * Stores the footer status on the adapter and redraws the footer at once if the list is idle;
     * otherwise the redraw waits for onScrollStopped. Callers pass 1 when a load-more starts, 0
     * when a refresh starts and -1 after every finish or error.
     */
    private void applyAdapterSelection(int footerStatus) {
        if (adapter != null) {
            adapter.setFooterStatus(footerStatus);
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                adapter.refreshFooter();
            } else {
                pendingAdapterRefresh = true;
            }
        }
    }

    /**
     * Triggers loading ahead of the end, only while scrolling down. For example, with 30 items and
     * item 20 the last visible, 20 >= 30 - 10 is true, so loading starts if dy > 0; if dy <= 0 it
     * does not.
     */
    private boolean shouldLoadMore(int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int totalItemCount = linearLayoutManager.getItemCount();
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            return lastVisibleItem >= totalItemCount - 10 && dy > 0;
        }
        return false;
    }

    /**
     * Used when scrolling stops to catch the case where the list ends without a downward scroll
     * event. With no items both sides are -1 (NO_POSITION and 0 - 1), so this returns true.
     */
    private boolean isLastItemVisible() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            return lastVisibleItem == totalItemCount - 1;
        }
        return false;
    }

    private void loadMore() {
        ((ProductPresenter) presenter).loadMore();
    }

    /**
     * Replaces the adapter's cells with the presenter's current list. Does nothing if either one
     * is missing.
     */
    @Override
    public void updateAdapterData() {
        if (adapter != null && presenter != null) {
            adapter.setCells(((ProductPresenter) presenter).getCellList());
        }
    }

    /**
     * Notifies only the inserted range, so rows already bound are not rebound.
     */
    @Override
    public void onItemsInserted(int positionStart, int itemCount) {
        if (adapter != null) {
            adapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void onDataLoaded() {
        // Calls showContent only when the container's state code is not already 0.
        if (multiStateLayout.getViewState() != 0) {
            multiStateLayout.showContent();
        }
        refreshLayout.finishLoadMore();
        applyAdapterSelection(-1);
    }

    /**
     * Same steps as onDataLoaded for the spinner and footer, then shows the error message.
     */
    @Override
    public void onLoadError(String errorMessage) {
        refreshLayout.finishLoadMore();
        applyAdapterSelection(-1);
        showError(errorMessage);
    }

    @Override
    public void onLoadFinished() {
        refreshLayout.finishLoadMore();
        applyAdapterSelection(-1);
    }

    /**
     * Handled the same way as onLoadError.
     */
    @Override
    public void onRefreshError(String message) {
        refreshLayout.finishLoadMore();
        applyAdapterSelection(-1);
        showError(message);
    }

    @Override
    public void onLoadMoreStart() {
        applyAdapterSelection(1);
    }

    /**
     * Leaves the footer status unchanged and replaces the whole list with the empty view.
     */
    @Override
    public void onEmptyData() {
        refreshLayout.finishLoadMore();
        multiStateLayout.showEmpty();
    }

    /**
     * Shows a full-page error with a "刷新" retry label rather than a transient toast. The retry
     * goes through the container's refresh listener set in initViews.
     */
    @Override
    public void showToast(String message) {
        refreshLayout.finishLoadMore();
        multiStateLayout.setErrorText(message, "刷新");
        multiStateLayout.showError();
    }

    @Override
    public void onContentReady() {
        refreshLayout.finishLoadMore();
        if (multiStateLayout.getViewState() != 0) {
            multiStateLayout.showContent();
        }
    }

    @Override
    public void onRefreshStart() {
        applyAdapterSelection(0);
    }

    /**
     * Sends the visible item range to the presenter for exposure reporting, skipping ranges that
     * are invalid or already sent.
     */
    private void reportVisibleRange() {
        // Skipped while the fragment is detached, its user-visible hint is false, or the list is
        // not set up.
        if (!isAdded() || !getUserVisibleHint() || recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        // The cast relies on the LinearLayoutManager installed in loadData.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        // NO_POSITION comes back while the list is empty or not yet laid out.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION || last < first) {
            return;
        }
        // For example, stopping twice on items 3 to 8 reports only once. A later stop on items 4
        // to 9 reports again.
        if (firstVisiblePosition == first && lastVisiblePosition == last) {
            return;
        }
        firstVisiblePosition = first;
        lastVisiblePosition = last;
        ((ProductPresenter) presenter).reportExposure(firstVisiblePosition, lastVisiblePosition);
    }

    @Override
    public int getCellType() {
        return 6;
    }

    /**
     * The deferred footer redraw runs first, then the end-of-list check, then exposure reporting.
     */
    @Override
    public void onScrollStopped() {
        if (pendingAdapterRefresh) {
            adapter.refreshFooter();
            pendingAdapterRefresh = false;
        }
        if (isLastItemVisible()) {
            loadMore();
        }
        reportVisibleRange();
    }

    /**
     * dy > 0 means a downward scroll; shouldLoadMore ignores every other direction.
     */
    @Override
    public void onScrolled2(int dx, int dy) {
        if (shouldLoadMore(dy)) {
            loadMore();
        }
    }

    /**
     * Animates from the loaded item image toward the location passed in the arguments.
     */
    @Override
    public void onImageLoaded(ImageView itemImage) {
        cartAnimator.fly(getActivity(),itemImage);
    }
}
