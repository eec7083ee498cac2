/*
 * Hosts the nationwide product home page: a title bar, a collapsing app bar, a multi-state
 * container and a sticky-header product list whose cells come from NationWidePagePresenter.
 * bindViews must run before initViews and loadData, which use the views it finds. loadData builds
 * the adapter and layout manager and starts the first load. After that the presenter drives the
 * screen through the View2 callbacks: loading, empty, error, content, footer status and scroll
 * targets. Scroll events flow back the other way: when scrolling stops, the fragment flushes a
 * deferred footer refresh, asks the presenter to sync the second-level group with the first
 * visible item, and reports the visible range for exposure. The flags tipPending and visible gate
 * the delayed address tip popup and the positioning dialog across hide and show and across
 * destroy.
 */
package cn.jaldetor.freshmarket.module.product.view;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.api.IApplicationDelegateService;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.IdLock;
import cn.jaldetor.freshmarket.module.base.utils.StatusBarUtils;
import cn.jaldetor.freshmarket.module.base.widget.PositioningDialog;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.ProductAdapter;
import cn.jaldetor.freshmarket.module.product.animation.CartFlyAnimator;
import cn.jaldetor.freshmarket.module.product.bean.SecondGroupBean;
import cn.jaldetor.freshmarket.module.product.common.ServiceLocator;
import cn.jaldetor.freshmarket.module.product.contract.NationPageContract;
import cn.jaldetor.freshmarket.module.product.helper.CategoryScrollHelper;
import cn.jaldetor.freshmarket.module.product.helper.ScrollPositionKeeper;
import cn.jaldetor.freshmarket.module.product.interfaces.MenuItem;
import cn.jaldetor.freshmarket.module.product.listener.GroupClickListener;
import cn.jaldetor.freshmarket.module.product.listener.ImageCallback;
import cn.jaldetor.freshmarket.module.product.listener.ItemClickListener;
import cn.jaldetor.freshmarket.module.product.listener.RecycleViewScrollListener;
import cn.jaldetor.freshmarket.module.product.measure.Extent;
import cn.jaldetor.freshmarket.module.product.presenter.NationWidePagePresenter;
import cn.jaldetor.freshmarket.module.product.statistics.ProductStatistics;
import cn.jaldetor.freshmarket.module.product.stickyheaders.FastTopScrollStickLayoutManager;
import cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces.HeaderLifecycleListener;
import cn.jaldetor.freshmarket.module.product.widget.AddressPopup;
import cn.jaldetor.freshmarket.module.product.widget.FloatMenuLayout;
import cn.jaldetor.freshmarket.module.product.widget.HomePageTitleBar;
import cn.jaldetor.freshmarket.module.product.widget.NationWideSeckillLayout;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;
import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.listener.LoadMoreListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Registered with ARouter at /product/nationwide. It implements many listener interfaces itself,
 * so the adapter, layout manager, title bar, float menu and scroll listener all call back into
 * this one instance.
 */
@Route(path = "/product/nationwide")
@NBSInstrumented
public class HomePageNationwideFragment extends BaseMVPFragment implements RecyclerView.OnChildAttachStateChangeListener, View.OnClickListener, ProductAdapter.ViewTypeProvider, NationPageContract.View2, RecycleViewScrollListener.ScrollCallback, ImageCallback, ItemClickListener<String>,
        GroupClickListener, HeaderLifecycleListener, FloatMenuLayout.MenuItemClickListener, HomePageTitleBar.TitleBarListener {

    private HomePageTitleBar titleBar;
    private MultiStateLayout stateLayout;
    private AppBarLayout appBarLayout;
    private TextView emptyProductText;
    private TextView emptyAddressText;
    private ImageView emptyIcon;
    private TextView searchText;
    /**
     * Created in initViews and set to null in onDestroy, so the methods that use it outside the
     * delayed show check it for null first.
     */
    private AddressPopup tipHelper;
    private PositioningDialog positioningDialog;
    /**
     * Set true on each start; on stop it takes whether the app is still in the foreground.
     */
    private boolean locationReady;
    /**
     * Whether the address tip may still be shown. The delayed show in startTipAnimation rechecks
     * it, so clearing the flag cancels a show that is still queued.
     */
    private boolean tipPending;
    private RecyclerView recyclerView;
    private FastTopScrollStickLayoutManager layoutManager;
    private ProductAdapter adapter;
    /**
     * Fly animator built in loadData from the location arguments; onImageLoaded runs it on each
     * loaded image view.
     */
    private CartFlyAnimator qrCodeHelper;
    private MFRefreshLayout refreshLayout;
    /**
     * Set when a footer refresh arrives while the list is scrolling; onScrollStopped performs that
     * refresh and clears the flag.
     */
    private boolean adapterPendingUpdate;
    private LinearLayout searchLayout;
    private TextView searchKeyword;
    private FloatMenuLayout floatMenu;
    /**
     * Keeps the scroll state of the nested lists inside header views of types 3 and 9, keyed by
     * adapter position; scrollToSection reads it back.
     */
    private ScrollPositionKeeper stickyHeaderHelper;
    /**
     * Changed only by onHiddenChanged and starts false, so showPositioningDialog does nothing
     * until the fragment has been shown through that callback.
     */
    private boolean visible = false;
    /**
     * Last range passed to reportExposure. The value -1 means nothing has been reported yet, so
     * the first valid range is always sent.
     */
    private int lastFirstVisible = -1;
    private int lastLastVisible = -1;
    /**
     * Together with targetPosition this forms a two-step scroll: scrollToPosition jumps to an
     * off-screen target, and the next onScrolled smooth-scrolls to it and clears the flag.
     */
    private boolean scrollToTarget = false;
    private int targetPosition = -1;

    @Override
    protected IPresenter createPresenter() {
        return newNationWidePresenter();
    }

    @Override
    protected void bindViews(View view) {
        titleBar = view.findViewById(R.id.homepage_title_bar);
        stateLayout = view.findViewById(R.id.multi_state_layout);
        appBarLayout = view.findViewById(R.id.homepage_app_bar);
        stateLayout.setErrorView(
                R.drawable.base_icon_network_error,
                "",
                ""
        );
        searchLayout = view.findViewById(R.id.search);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off, so this layout serves only load-more; full reloads come from the
        // retry in the state layout.
        refreshLayout.setEnableRefresh(false);
        searchKeyword = view.findViewById(R.id.tv_title_search);
        recyclerView = view.findViewById(R.id.rcv_list);
        floatMenu = view.findViewById(R.id.fml_menu);
        // Change animations are turned off so that rebinding an item does not run a change
        // animation. This only applies when the animator is a SimpleItemAnimator.
        if (recyclerView.getItemAnimator() != null) {
            if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator())
                        .setSupportsChangeAnimations(false);
            }
        }
        searchText = view.findViewById(R.id.tv_title_search);
    }

    @Override
    protected void initViews(View view) {
        titleBar.setClickListener(this);
        floatMenu.setMenuItemClick(this);
        // Retry from the error or empty state goes through refreshData, which shows loading again
        // and reloads with loadPage(false).
        stateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Load-more asks for the next page with loadPage(true); refreshData passes false instead.
        refreshLayout.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((NationWidePagePresenter) presenter).loadPage(true);
            }
        });
        // The title bar is either fully shown or fully hidden here, with alpha set to 1 or 0 and
        // no fade in between.
        appBarLayout.addOnOffsetChangedListener((
                new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // hide the title bar once the app bar has collapsed by 42dp
                        if (verticalOffset <= -DimenUtils.dpToPx(42.0F)) {
                            titleBar.setAlpha(0.0F);
                        } else {
                            titleBar.setAlpha(1.0F);
                        }
                    }
                }));
        // Two scroll listeners are added. The first reports through the ScrollCallback methods
        // this fragment implements. The second finishes the two-step jump started by
        // scrollToPosition.
        RecycleViewScrollListener recycleViewScrollListener = new RecycleViewScrollListener();
        recycleViewScrollListener.setScrollCallback(this);
        recyclerView.addOnScrollListener(recycleViewScrollListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The flag is cleared before the smooth scroll, so the onScrolled calls caused by
                // that smooth scroll do not start it again.
                if (scrollToTarget) {
                    scrollToTarget = false;
                    recyclerView.smoothScrollToPosition(targetPosition);
                }
            }
        });
        // Each Extent event from the RxBus shows the product count limit message filled with the
        // event's length. The subscription is registered through addDisposable with the fragment's
        // other subscriptions.
        addDisposable(RxBus.getInstance().subscribe(Extent.class, new Consumer<Extent>() {
            @Override
            public void accept(Extent extent) throws Exception {
                showError(getString(R.string.product_count_limit, extent.getLength()));
            }
        }));
        // Shows the default location text until updateAddress supplies the address from the
        // presenter.
        titleBar.setChromeAddress(getString(R.string.default_location));
        tipHelper = new AddressPopup();
        tipHelper.setOffset(0);
        searchText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        StatusBarUtils.setTransparent(getActivity(), appBarLayout);
    }

    @Override
    protected void loadData() {
        // The three ints from the "loc" bundle are used twice: as the presenter's type, sort type
        // and filter type, and as the fly animator's start point and third argument. If the
        // arguments or the bundle are missing, all three stay 0.
        int locationX = 0;
        int locationY = 0;
        int locationC = 0;
        if (getArguments() != null && getArguments().getBundle("loc") != null) {
            locationX = getArguments().getBundle("loc").getInt("locationX");
            ((NationWidePagePresenter) presenter).setType(locationX);
            locationY = getArguments().getBundle("loc").getInt("locationY");
            ((NationWidePagePresenter) presenter).setSortType(locationY);
            locationC = getArguments().getBundle("loc").getInt("locationC");
            ((NationWidePagePresenter) presenter).setFilterType(locationC);
        }
        // Allows the address tip to be shown; onHiddenChanged and onDestroy change this later.
        tipPending = true;
        adapter = new ProductAdapter(getContext(), ServiceLocator.getUserService().isRankNotA());
        layoutManager = new FastTopScrollStickLayoutManager(getContext(), adapter);
        layoutManager.setHeaderListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnChildAttachStateChangeListener(this);
        adapter.setGroupKey("");
        adapter.bindLifecycle(getLifecycle());
        adapter.setItemClickListener(this);
        adapter.setSearchListener(this);
        // Footer status 1 is the same value onLoadingMore sets; notifyAdapterChanged passes -1
        // when a load ends.
        adapter.setFooterStatus(1);
        adapter.setSecondCategoryListener(this);
        adapter.setViewTypeProvider(this);
        adapter.setPageSource("from_home");
        recyclerView.setAdapter(adapter);
        titleBar.setIvQrCodeVisible(false);
        int[] startLocation = new int[]{locationX, locationY};
        qrCodeHelper = new CartFlyAnimator(startLocation, locationC, null);
        stickyHeaderHelper = new ScrollPositionKeeper();
        // Maps view type to nested RecyclerView id: type 3 headers hold rcv_category and type 9
        // headers hold the second group list. This lets stickyHeaderHelper find the nested list in
        // each header type.
        SparseArray<Integer> viewIds = new SparseArray<Integer>();
        viewIds.put(3, R.id.rcv_category);
        viewIds.put(9, R.id.homepage_product_second_group);
        stickyHeaderHelper.attachTo(recyclerView, viewIds);
        this.showLoading();
        ((NationWidePagePresenter) presenter).updateCartState(true);
        ProductStatistics.getInstance().trackPageView();
    }

    /**
     * Presenter factory returned by createPresenter. The rest of the fragment casts presenter to
     * NationWidePagePresenter, so an override must return that type or a subclass of it.
     */
    protected NationWidePagePresenter newNationWidePresenter() {
        return new NationWidePagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_fragment_homepage_nationwide;
    }

    @Override
    public void onStart() {
        super.onStart();
        // locationReady becomes true on every start; the check only skips a redundant write.
        if (!locationReady) {
            locationReady = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Looks up the application delegate service through ARouter to get the application
        // context, then stores whether the app is still in the foreground.
        locationReady = IdLock.isAppForeground(((IApplicationDelegateService) ARouter.getInstance().build("/base/application_delegate_service").navigation()).getApplication().getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup and dialog are dismissed before their references are dropped. Clearing
        // tipPending stops any tip show still queued by startTipAnimation, because its runnable
        // checks that flag before touching tipHelper.
        stopTipAnimation();
        tipHelper = null;
        dismissPositioningDialog();
        positioningDialog = null;
        tipPending = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears both visible and tipPending, so a queued tip show or a later positioning
        // request does nothing. Showing the fragment sets both flags and schedules the tip again.
        visible = !hidden;
        tipPending = !hidden;
        if (hidden) {
            stopTipAnimation();
        } else {
            startTipAnimation();
        }
    }

    private void refreshData() {
        this.showLoading();
        ((NationWidePagePresenter) presenter).loadPage(false);
    }

    private void showPositioningDialog() {
        // The dialog is created on first use and reused afterwards. It is shown only while the
        // view is active and visible is true, and any exception from show is caught so the screen
        // stays as it is.
        if (isViewActive() && visible) {
            if (positioningDialog == null) {
                positioningDialog = new PositioningDialog(getActivity());
            }

            if (isActivityAlive()) {
                try {
                    positioningDialog.show();
                } catch (Exception e) {
                }
            }
        }

    }

    private void dismissPositioningDialog() {
        if (positioningDialog != null && positioningDialog.isShowing()) {
            positioningDialog.dismiss();
        }

    }

    private void stopTipAnimation() {
        if (tipHelper != null) {
            tipHelper.dismiss();
        }

    }

    private boolean isViewActive() {
        // True only when the activity is alive, the fragment is added and the fragment is not
        // hidden.
        return isActivityAlive() && isAdded() && !isHidden();
    }

    private void updateDeliveryLogo() {
        titleBar.setDeliveryLogo(((NationWidePagePresenter) presenter).getCartImageUrl());
    }

    private void startTipAnimation() {
        // Waits 500 ms before anchoring the popup to the address view in the title bar. The checks
        // are repeated when the delay ends, because the fragment may have been hidden or destroyed
        // in the meantime.
        if (isActivityAlive() && tipPending && !isHidden()) {
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isActivityAlive() && tipPending && !isHidden()) {
                            tipHelper.show(getActivity(), titleBar.getChromeView());
                        }
                    } catch (Exception e) {
                    }

                }
            }, 500L);
        }

    }

    private void showEmptyView(int textRes, boolean showAddress, int iconRes) {
        // Looks up the empty-state views in the state layout on each call, after showEmpty has
        // switched the layout, and skips any that are missing.
        emptyProductText = stateLayout.findViewById(R.id.tv_empty_product);
        emptyAddressText = stateLayout.findViewById(R.id.tv_empty_address);
        emptyIcon = stateLayout.findViewById(R.id.iv_empty_icon);
        if (emptyProductText != null) {
            emptyProductText.setText(textRes);
        }

        if (emptyAddressText != null) {
            emptyAddressText.setVisibility(showAddress ? View.VISIBLE :View.GONE);
        }

        if (emptyIcon != null) {
            emptyIcon.setImageResource(iconRes);
        }

    }

    @Override
    public void updateAddress(boolean hasAddress) {
        // Always refreshes the delivery logo. The address text comes from the presenter when
        // hasAddress is true, and is the default location string otherwise.
        updateDeliveryLogo();
        if (hasAddress) {
            titleBar.setChromeAddress(((NationWidePagePresenter) presenter).getAddress());
        } else {
            titleBar.setChromeAddress(getString(R.string.default_location));
        }

    }

    @Override
    public void setPositioningVisible(boolean show) {
        if (show) {
            showPositioningDialog();
        } else {
            dismissPositioningDialog();
        }

    }

    @Override
    public void updateTip(boolean enabled, String address) {
        // Does nothing after onDestroy. Enabling sets the address and schedules the delayed show;
        // disabling dismisses any popup already shown.
        if (tipHelper != null) {
            if (enabled) {
                tipHelper.setAddress(address);
                tipHelper.setEnabled(true);
                startTipAnimation();
            } else {
                tipHelper.setEnabled(false);
                stopTipAnimation();
            }
        }

    }

    @Override
    public void showToast(String message) {
        // Shows the error state with the message and a refresh button label rather than a toast.
        // Its retry reaches refreshData through the listener set in initViews.
        titleBar.setChromeViewVisible(true);
        stateLayout.setErrorMessage(message, "刷新");
        stateLayout.showError();
    }

    @Override
    public void showEmpty() {
        titleBar.setChromeViewVisible(true);
        stateLayout.showEmpty();
        showEmptyView(R.string.product_empty, false, R.drawable.base_icon_empty);
    }

    @Override
    public void showEmptyAddress() {
        titleBar.setChromeViewVisible(true);
        stateLayout.showEmpty();
        showEmptyView(R.string.product_empty_address, true,R.drawable.product_icon_location);
    }

    @Override
    public void showLoading() {
        titleBar.setChromeViewVisible(true);
        stateLayout.showLoading();
    }

    @Override
    public void addDisposable3(Disposable disposable) {
        addDisposable(disposable);
    }

    /**
     * Both the adapter and the presenter can be null here, because the adapter is only built in
     * loadData.
     */
    @Override
    public void refreshAdapterData() {
        if (adapter != null && presenter != null) {
            adapter.setCells(((NationWidePagePresenter) presenter).getCells());
        }
    }

    @Override
    public void onRefreshComplete() {
        // View state 0 counts as content already shown, so showContent runs only from another
        // state. Footer status -1 is then applied.
        if (stateLayout.getViewState() != 0) {
            stateLayout.showContent();
        }
        notifyAdapterChanged(-1);
    }

    @Override
    public void onRequestFailed(String message) {
        // Failed and errored requests are handled alike: footer status -1, then showError with the
        // message.
        notifyAdapterChanged(-1);
        showError(message);
    }

    @Override
    public void onRequestError(String message) {
        notifyAdapterChanged(-1);
        showError(message);
    }

    @Override
    public void onLoadingMore() {
        // Footer status 1 is shown while the next page loads.
        notifyAdapterChanged(1);
    }

    @Override
    public void onDataLoaded() {
        if (stateLayout.getViewState() != 0) {
            stateLayout.showContent();
        }

    }

    /**
     * The sticky header's adapter position comes from the tag set in onViewAttached. Nothing
     * happens if there is no sticky header, no tag, or no saved position for that header.
     */
    @Override
    public void scrollToSection(int section) {
        View headerView = layoutManager.getStickyHeader();
        if (headerView != null) {
            Object tag = headerView.getTag(R.id.header_postion_tag);
            if (tag != null) {
                int headerPosition = ((Integer)tag).intValue();
                ScrollPositionKeeper.SavedPosition savedPosition = stickyHeaderHelper.getSavedState(headerPosition);
                if (savedPosition != null) {
                    RecyclerView childList = (RecyclerView)headerView.findViewById(savedPosition.getViewId());
                    // The nested list is found by the view id saved for this header, so a type 3
                    // header scrolls rcv_category and a type 9 header scrolls the second group
                    // list.
                    CategoryScrollHelper.scrollToCategory(childList, section, stickyHeaderHelper, headerPosition);
                }
            }

        }
    }

    @Override
    public void selectCategory(int itemId) {
        floatMenu.setSelectItemId(itemId);
    }

    @Override
    public void scrollToPosition(int position) {
        // Example: with items 10 to 20 visible, a target of 4 or 30 takes the jump path. A target
        // of 15 is smooth-scrolled directly, and targetPosition is reset to -1.
        int firstVisibleItemPosition=layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition=layoutManager.findLastVisibleItemPosition();
        targetPosition=position;
        // off-screen targets jump first and are smooth-scrolled in onScrolled
        if (position<firstVisibleItemPosition) {
            scrollToTarget=true;
            recyclerView.scrollToPosition(position);
        } else if (position>lastVisibleItemPosition) {
            scrollToTarget=true;
            recyclerView.scrollToPosition(position);
        } else {
            scrollToTarget=false;
            targetPosition=-1;
            recyclerView.smoothScrollToPosition(position);
        }

    }

    @Override
    public void setSearchHint(String hint) {
        searchText.setText(hint);
    }

    @Override
    public void showFloatMenu() {
        floatMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFloatMenu() {
        floatMenu.setVisibility(View.GONE);
    }

    @Override
    public void finishRefresh() {
        // Ends only the load-more indicator, since pull-to-refresh is disabled.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setMenuData(List<MenuItem> menuItems) {
        floatMenu.setData(menuItems);
    }

    @Override
    public void onSwitchAddress() {
        StatisticsManager.trackEvent("click_switchAddress");
        // Navigates with the hosting activity as context after tracking the click.
        ARouter.getInstance().build("/position/home_select_address").navigation(this.getActivity());
    }

    @Override
    public void onInviteCodeClick() {
        StatisticsManager.trackEvent("click_inviteCode");
        ARouter.getInstance().build("/mine/promocode").navigation();
    }

    @Override
    public void onImageLoaded(ImageView imageView) {
        // Each loaded image view starts the fly animation from the start location given in the
        // arguments.
        qrCodeHelper.fly(getActivity(), imageView);
    }

    /**
     * Sets the footer status at once but refreshes the footer only when the scroll state is 0
     * (idle). Otherwise onScrollStopped does the refresh later.
     */
    private void notifyAdapterChanged(int footerStatus) {
        if (adapter != null) {
            adapter.setFooterStatus(footerStatus);
            // defer the footer refresh while the list is scrolling
            if (recyclerView.getScrollState() == 0) {
                adapter.refreshFooter();
            } else {
                adapterPendingUpdate = true;
            }
        }

    }

    @Override
    public void onScrollStopped() {
        if (adapterPendingUpdate) {
            adapter.refreshFooter();
            adapterPendingUpdate = false;
        }

        ((NationWidePagePresenter) presenter).scrollToSecondGroup(layoutManager.findFirstVisibleItemPosition());
        reportVisibleRange();
    }

    @Override
    public void onScrolled2(int dx, int dy) {
    }

    private void reportVisibleRange() {
        // Reports only a valid range that has changed, and only while the fragment is added and
        // visible to the user. Example: after 5 to 12 is reported, stopping on 5 to 12 again sends
        // nothing, while 6 to 12 is sent.
        if (isAdded() && getUserVisibleHint() && recyclerView != null && recyclerView.getLayoutManager() != null) {
            LinearLayoutManager layout = (LinearLayoutManager)recyclerView.getLayoutManager();
            int firstPosition = layout.findFirstVisibleItemPosition();
            int lastPosition = layout.findLastVisibleItemPosition();
            if (firstPosition != -1 && lastPosition != -1 && lastPosition >= firstPosition && (lastFirstVisible != firstPosition || lastLastVisible != lastPosition)) {
                lastFirstVisible = firstPosition;
                lastLastVisible = lastPosition;
                ((NationWidePagePresenter) presenter).reportExposure(lastFirstVisible, lastLastVisible);
            }
        }

    }

    /**
     * The NBS enter and exit calls bracket the handler. The R.id.search layout and its search text
     * open search, passing the keyword currently shown as "hot_word".
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.search || view.getId() == R.id.tv_title_search) {
            ARouter.getInstance().build("/product/search").withString("hot_word", searchKeyword.getText().toString()).navigation();
            // Tracks the presenter's hot search word, which may differ from the keyword text
            // passed to the search page.
            ProductStatistics.getInstance().trackClickEnterSearch(((NationWidePagePresenter) presenter).getHotSearchWord());
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Stores both the tab index and the clicked value (as match id) on the presenter, then tracks
     * a channel switch of type 1.
     */
    @Override
    public void onItemClick(int tab, View view, String value) {
        ((NationWidePagePresenter) presenter).setTab(tab);
        ((NationWidePagePresenter) presenter).setMatchId(value);
        ProductStatistics.getInstance().trackSwitchChannelByType(1, value);
    }

    @Override
    public void onViewAttached(View headerView, int position) {
        // Stores the adapter position on the header view so scrollToSection can find the saved
        // nested-list state. A seckill layout inside the header is also synced to the presenter's
        // current tab.
        headerView.setTag(R.id.header_postion_tag, position);
        NationWideSeckillLayout seckillLayout = (NationWideSeckillLayout)headerView.findViewById(R.id.nwsl_seckill);
        if (seckillLayout != null) {
            seckillLayout.setCurrentPosition(((NationWidePagePresenter) presenter).getTab());
        }

    }

    @Override
    public void onViewDetached(View headerView, int position) {
    }

    /**
     * The seckill loads chain together: products loaded triggers loadSeckillProducts, times loaded
     * triggers applySeckillBean, and either error shows its message.
     */
    @Override
    public void onSeckillProductLoaded() {
        ((NationWidePagePresenter) presenter).loadSeckillProducts();
    }

    @Override
    public void onSeckillProductError(String message) {
        showError(message);
    }

    @Override
    public void onSeckillTimeLoaded() {
        ((NationWidePagePresenter) presenter).applySeckillBean();
    }

    @Override
    public void onSeckillTimeError(String message) {
        showError(message);
    }

    /**
     * Float menu clicks pass the item id to the presenter's scrollToGroup.
     */
    @Override
    public void onMenuItemClick(int itemId) {
        ((NationWidePagePresenter) presenter).scrollToGroup(itemId);
    }

    /**
     * Scrolls to the clicked group's category, then tracks both of its group ids.
     */
    @Override
    public void onGroupItemClick(int position, RecyclerView groupList, SecondGroupBean bean, int index) {
        ((NationWidePagePresenter) presenter).scrollToCategory(bean);
        ProductStatistics.getInstance().trackSwitchChannelFromChannel(bean.getGroupId(), bean.getCategoryGroupId());
    }

    @Override
    public int getCellType() {
        // Constant cell type passed to the adapter through ViewTypeProvider.
        return 7;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Any attached child that contains a seckill layout is set to the presenter's current tab
        // each time it is attached.
        NationWideSeckillLayout seckillLayout = (NationWideSeckillLayout) view.findViewById(R.id.nwsl_seckill);
        if (seckillLayout != null) {
            seckillLayout.setCurrentPosition(((NationWidePagePresenter) presenter).getTab());
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Each detach also ends the load-more indicator, if the refresh layout exists.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }
}
