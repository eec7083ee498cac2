/*
 * Fragment that shows product channels as ViewPager pages with a tab strip under a title bar,
 * driven by HomePagePresenter through the HomePageContract.HomePageView callbacks. loadData copies
 * location and category arguments into the presenter, installs an empty adapter, shows the loading
 * state and asks the presenter to fetch. The presenter answers through showProducts,
 * showEmptyProducts, showEmptyAddress or showToast, which switch the MultiStateLayout and the
 * pager. The visible and dialogAllowed flags gate the positioning dialog and the address guide
 * popup. tabClicked lets a tab click and the page selection it leads to be tracked once.
 */
package cn.jaldetor.freshmarket.module.product.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.api.IApplicationDelegateService;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.IdLock;
import cn.jaldetor.freshmarket.module.base.widget.PositioningDialog;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.HomePageProductAdapter;
import cn.jaldetor.freshmarket.module.product.bean.FragmentItemData;
import cn.jaldetor.freshmarket.module.product.contract.HomePageContract;
import cn.jaldetor.freshmarket.module.product.presenter.HomePagePresenter;
import cn.jaldetor.freshmarket.module.product.statistics.ProductStatistics;
import cn.jaldetor.freshmarket.module.product.widget.AddressPopup;
import cn.jaldetor.freshmarket.module.product.widget.HomePageTabView;
import cn.jaldetor.freshmarket.module.product.widget.HomePageTitleBar;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.lib.image.c.ConfigImageTarget;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.disposables.Disposable;

import java.util.List;

@NBSInstrumented
@Route(path = "/product/homepage")
public class HomePageFragment extends BaseMVPFragment implements
        ViewPager.OnPageChangeListener, HomePageContract.HomePageView, HomePageTitleBar.TitleBarListener {

    /**
     * Only onHiddenChanged sets this, so the positioning dialog cannot appear until the fragment
     * has been un-hidden at least once.
     */
    private boolean dialogAllowed = false;
    private HomePageTitleBar titleBar;
    private HomePageTabView tabView;
    private MultiStateLayout stateLayout;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;
    private TextView emptyProductText;
    private TextView emptyAddressText;
    private ImageView emptyIcon;
    private View addressArea;
    private AddressPopup chromeGuide;
    /**
     * onStart sets this to true when it is false. onStop sets it to IdLock.isAppForeground for the
     * application context, found through the router's application delegate service.
     */
    private boolean locationReady;
    private PositioningDialog positioningDialog;
    private HomePageProductAdapter productAdapter;
    // 当前位置
    private int currentPosition;
    // 是否已可见
    private boolean visible;
    // tab左右滑动标记
    private boolean tabClicked;

    /**
     * The callbacks cast presenter to HomePagePresenter when they run, so tabs must be created
     * after createPresenter.
     */
    private HomePageTabView.TabProvider tabProvider = new HomePageTabView.TabProvider() {
        @Override
        public HomePageTabView.TabItem createTab(int position) {
            HomePageTabView.TabItem tab = new HomePageTabView.TabItem();
            tab.setName(((HomePagePresenter) presenter).getChannelName2(position));
            return tab;
        }

        @Override
        public void loadIcon(final Context context, final ImageView imageView, final HomePageTabView.TabItem tabItem) {
            if (imageView != null && tabItem != null) {
                // With no icon URL the image view is left as it is.
                if (StringUtils.isEmptyString(tabItem.getIconUrl())) {
                    return;
                }
                final float iconSize = DimenUtils.dpToPx(37.0f);
                ImageLoader.with(context).setUrl(tabItem.getIconUrl())
                        .intoSimpleTarget(new ConfigImageTarget<Drawable>() {
                            @Override
                            public void onResourceReady2(@NonNull Drawable resource) {
                                int width = resource.getIntrinsicWidth();
                                int height = resource.getIntrinsicHeight();
                                // Icons are scaled to iconSize / 1.4 high, with the width
                                // following the drawable's aspect ratio. Example: with iconSize 74
                                // px, the height is about 52.86, and a 120×60 drawable gets width
                                // 120 × 52.86 / 60 ≈ 105.7, stored as 105×52.
                                float imageHeight = iconSize / 1.4f;
                                float imageWidth = width * imageHeight / height;
                                tabItem.setIconWidth((int) imageWidth);
                                tabItem.setIconHeight((int) imageHeight);

                                // A highlighted tab's icon is drawn 1.3 times larger: 105.7×52.86
                                // becomes 137×68 after truncation. The icon is centered in its
                                // frame.
                                FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                                        tabItem.isHighlighted() ? (int) (imageWidth * 1.3f) : (int) imageWidth,
                                        tabItem.isHighlighted() ? (int) (imageHeight * 1.3f) : (int) imageHeight);
                                iconParams.gravity = Gravity.CENTER;

                                imageView.setVisibility(View.VISIBLE);
                                imageView.setLayoutParams(iconParams);
                                imageView.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared3(@NonNull Drawable placeholder) {
                                super.onLoadCleared3(placeholder);
                            }
                        });
            }
        }

        @Override
        public void onTabClick(int position) {
            // Tracking happens here for clicks. onPageSelected skips its own tracking while this
            // flag is set, and then clears it.
            tabClicked = true;
            ProductStatistics.getInstance().trackSwitchChannel(((HomePagePresenter) presenter).getCategoryCode(),
                    ((HomePagePresenter) presenter).getCategoryGroupId2(position));
        }
    };

    @Override
    protected IPresenter createPresenter() {
        return createHomePagePresenter();
    }

    /**
     * createPresenter delegates here. Every cast in this class expects a HomePagePresenter, so an
     * override must return one.
     */
    protected HomePagePresenter createHomePagePresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_fragment_homepage;
    }

    @Override
    protected void bindViews(View view) {
        titleBar = view.findViewById(R.id.homepage_title_bar);
        tabView = view.findViewById(R.id.homepage_tab_view);
        stateLayout =  view.findViewById(R.id.multi_state_layout);
        viewPager = view.findViewById(R.id.vp_homepage_product);
        appBarLayout = view.findViewById(R.id.homepage_app_bar);
        stateLayout.setErrorConfig(R.drawable.base_icon_network_error, "", "");
        addressArea = view.findViewById(R.id.ll_address_area);
        // Tabs start hidden and appear only through showTabs.
        setTabVisible(false);
    }

    /**
     * titleBar显示定位的地址,但是不能点击(没有三角下拉图标)
     */
    @Override
    protected void initViews(View view) {
        titleBar.setClickListener(this);
        titleBar.setCanChangeAddress(false);
        // The retry action in the error state shows loading again and reloads through the
        // presenter.
        stateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        viewPager.addOnPageChangeListener(this);
        tabView.setTabProvider(tabProvider);
        titleBar.setChromeAddress(getString(R.string.default_location));
        // The guide is created here with zero offset, and onDestroy dismisses it and then drops
        // it.
        chromeGuide = new AddressPopup();
        chromeGuide.setOffset(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!locationReady) {
            locationReady = true;
            if (visible) {
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        locationReady = IdLock.isAppForeground(((IApplicationDelegateService) ARouter.getInstance()
                .build("/base/application_delegate_service").navigation()).getApplication()
                .getApplicationContext());
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopGuide();
        chromeGuide = null;
        dismissPositioningDialog();
        positioningDialog = null;
        visible = false;
    }

    /**
     * 隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes the guide and blocks the dialog; showing allows the dialog and schedules
        // the guide again.
        dialogAllowed = !hidden;
        visible = !hidden;
        if (hidden) stopGuide();
        else showGuide();
    }

    @Override
    protected void loadData() {
        // 取值
        if (getArguments() != null) {
            // Missing keys read as 0 for coordinates and null for the category ids, while
            // groupSecondCategory falls back to 2.
            int x = getArguments().getInt("locationX");
            int y = getArguments().getInt("locationY");
            int c = getArguments().getInt("locationC");
            ((HomePagePresenter) presenter).setLocationX(x);
            ((HomePagePresenter) presenter).setLocationY(y);
            ((HomePagePresenter) presenter).setLocationC(c);
            ((HomePagePresenter) presenter).setInternalId(getArguments().getString("firstCategoryId"));
            ((HomePagePresenter) presenter).setSelectedCategory(getArguments().getString("secondCategoryId"));
            ((HomePagePresenter) presenter).setGroupSecondCategory(getArguments().getInt("groupSecondCategory", 2));
        }
        // Set here so that guide display works from the first load, before any onHiddenChanged
        // call.
        visible = true;
        // The adapter starts with no data; updateProducts fills it when the presenter reports
        // products.
        productAdapter = new HomePageProductAdapter(getChildFragmentManager(), null);
        viewPager.setAdapter(productAdapter);
        titleBar.setIvQrCodeVisible(false);
        showContent();
        // 处理数据
        ((HomePagePresenter) presenter).fetchData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 重新请求数据
     */
    private void refreshData() {
        showContent();
        ((HomePagePresenter) presenter).loadData();
    }

    /**
     * 显示定位中对话框
     */
    private void showPositioningDialog() {
        // The dialog is created once and reused; it is shown only while the activity is alive, the
        // fragment is added and not hidden, and dialogAllowed is set.
        if (canShowDialog() && dialogAllowed) {
            if (positioningDialog == null) positioningDialog = new PositioningDialog(getActivity());
            if (isActivityAlive()) {
                try {
                    positioningDialog.show();
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * 隐藏定位弹出框
     */
    private void dismissPositioningDialog() {
        // The null check lets onDestroy call this whether or not a dialog was ever created.
        if (positioningDialog != null && positioningDialog.isShowing()) {
            positioningDialog.dismiss();
        }
    }

    private void stopGuide() {
        if (chromeGuide != null) chromeGuide.dismiss();
    }

    private boolean canShowDialog() {
        return isActivityAlive() && isAdded() && !isHidden();
    }

    /**
     * 更新送货logo上的显示内容
     */
    private void updateDeliveryLogo() {
        titleBar.setDeliveryLogo(((HomePagePresenter) presenter).getTitleText());
    }

    private void showGuide() {
        if (isActivityAlive() && visible && !isHidden()) {
            // The conditions are checked again after the 500 ms delay, since the fragment may have
            // been hidden or destroyed meanwhile.
            titleBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isActivityAlive() && visible && !isHidden()) chromeGuide.show(getActivity(), titleBar.getChromeView());
                    } catch (Exception ignored) {}
                }
            }, 500);
        }
    }

    /**
     * The adapter is set again after its data changes and then handed to the tab view, so the tabs
     * are rebuilt from the new pages. currentPosition is assigned before setCurrentItem, so
     * onPageSelected for the initial page finds no change and does not track: initial 2 sets
     * currentPosition 2, and selecting page 2 skips tracking.
     */
    private void updateProducts(List<FragmentItemData> items, int initial) {
        productAdapter.setData(items);
        viewPager.setAdapter(productAdapter);
        tabView.setViewPager(viewPager);
        productAdapter.notifyDataSetChanged();
        currentPosition = initial;
        viewPager.setCurrentItem(currentPosition);
    }

    private void setTabVisible(boolean visible) {
        if (tabView != null) {
            tabView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * These views belong to the state layout's empty view, so they are looked up on each call, and
     * each one is updated only if found.
     */
    private void showEmptyState(int textRes, boolean addressVisible, int imageRes) {
        emptyProductText = stateLayout.findViewById(R.id.tv_empty_product);
        emptyAddressText = stateLayout.findViewById(R.id.tv_empty_address);
        emptyIcon = stateLayout.findViewById(R.id.iv_empty_icon);
        if (emptyProductText != null) emptyProductText.setText(textRes);
        if (emptyAddressText != null) emptyAddressText.setVisibility(addressVisible ? View.VISIBLE : View.GONE);
        if (emptyIcon != null) emptyIcon.setImageResource(imageRes);
    }

    /**
     * Reuses the existing adapter with the presenter's current fragment items and selects the
     * initial page.
     */
    @Override
    public void showProducts(int initial, int dataLength) {
        titleBar.setIvQrCodeVisible(false);
        if (stateLayout.getViewState() != 0) stateLayout.showContent();
        titleBar.setChromeViewVisible(true);
        updateProducts(((HomePagePresenter) presenter).getFragmentItems(), initial);
    }

    @Override
    public void updateAddress(boolean complete) {
        updateDeliveryLogo();
        if (complete) {
            titleBar.setChromeAddress(((HomePagePresenter) presenter).getAddress());
        } else {
            titleBar.setChromeAddress(getString(R.string.default_location));
        }
    }

    @Override
    public void setPositioningDialogVisible(boolean show) {
        if (show) {
            showPositioningDialog();
        } else {
            dismissPositioningDialog();
        }
    }

    @Override
    public void setAddressGuide(boolean show, String address) {
        if (chromeGuide != null) {
            if (show) {
                chromeGuide.setAddress(address);
                chromeGuide.setEnabled(true);
                // 显示定位信息
                showGuide();
            } else {
                chromeGuide.setEnabled(false);
                stopGuide();
            }
        }
    }

    /**
     * Shows the error state with the given text and a retry label, and clears the pager and the
     * tabs.
     */
    @Override
    public void showToast(String toastContent) {
        titleBar.setChromeViewVisible(true);
        setTabVisible(false);
        viewPager.setAdapter(null);
        stateLayout.setErrorText(toastContent, "刷新");
        stateLayout.showError();
    }

    @Override
    public void showEmptyProducts() {
        titleBar.setChromeViewVisible(true);
        setTabVisible(false);
        viewPager.setAdapter(null);
        // The empty state is shown before its text and icon are filled in, so the empty view
        // exists when showEmptyState looks up its children.
        stateLayout.showEmpty();
        showEmptyState(R.string.product_empty, false, R.drawable.base_icon_empty);
    }

    @Override
    public void showEmptyAddress() {
        titleBar.setChromeViewVisible(true);
        setTabVisible(false);
        viewPager.setAdapter(null);
        stateLayout.showEmpty();
        showEmptyState(R.string.product_empty_address, true, R.drawable.product_icon_location);
    }

    /**
     * Despite its name, this shows the loading state; loadData and refreshData call it before each
     * fetch.
     */
    public void showContent() {
        titleBar.setChromeViewVisible(true);
        stateLayout.showLoading();
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    public void showAddressArea() {
        addressArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddressArea() {
        addressArea.setVisibility(View.GONE);
    }

    @Override
    public void showTabs() {
        if (tabView != null) tabView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTabs() {
        if (tabView != null) tabView.setVisibility(View.GONE);
    }

    @Override
    public void refreshView() {}

    @Override
    public void onInviteCodeClick() {
        // 统计
        StatisticsManager.trackEvent("click_inviteCode");
        ARouter.getInstance().build("/mine/promocode").navigation();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * Tracks a channel switch only when the page really changes and the change did not come from a
     * tab click. Example: a swipe from page 1 to 2 tracks page 2, while a tab click on page 2 was
     * already tracked in onTabClick, so it is not tracked again here. The flag is cleared every
     * time.
     */
    @Override
    public void onPageSelected(int position) {
        // The instrumentation enter and exit calls bracket the whole handler, so every path
        // through it is traced.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        if (currentPosition != position) {
            currentPosition = position;
            if (!tabClicked) {
                ProductStatistics.getInstance().trackSwitchChannel(((HomePagePresenter) presenter).getCategoryCode(),
                        ((HomePagePresenter) presenter).getCategoryGroupId2(position));
            }
        }
        tabClicked = false;
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
