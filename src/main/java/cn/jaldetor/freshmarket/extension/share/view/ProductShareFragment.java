/*
 * Shows the product's share pages in a tabbed pager, with three buttons that share to a WeChat
 * chat, share to the timeline, or cancel. Goods arrive through the arguments or setGoods and are
 * pushed to SharePageAdapter by refreshTabs, which rebuilds the custom tab views. The tab listener
 * restyles tabs and records the selected page's title in pageTitle. Both share buttons branch on
 * that title: when it equals the mini title string they send the poster image straight to WeChat,
 * and otherwise they call shareByType(0) or shareByType(1) on the share view set with
 * setPresenter.
 */
package cn.jaldetor.freshmarket.extension.share.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.extension.R;
import cn.jaldetor.freshmarket.extension.share.adapters.SharePageAdapter;
import cn.jaldetor.freshmarket.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.freshmarket.extension.share.contracts.ProductShareContract;
import cn.jaldetor.freshmarket.module.base.manager.WeChatShare;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProductShareFragment extends BaseMVPFragment
        implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ShareGoodsBean goods;
    private SharePageAdapter pageAdapter;
    private ProductShareContract.ProductShareView shareView;
    /**
     * Title of the last selected page; it stays null until onTabSelected has run, and it decides
     * which branch the share buttons take.
     */
    private String pageTitle;
    private int clickedViewId;

    public ProductShareFragment() {
    }

    public static ProductShareFragment newInstance() {
        Bundle args = new Bundle();
        ProductShareFragment fragment = new ProductShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Follows the same pattern as loadData: while pageAdapter is null the goods wait in the
     * arguments under "bean", and once it exists the tabs are rebuilt at once.
     */
    public void setGoods(ShareGoodsBean goods) {
        // views not bound yet: keep the data in the arguments until they are
        if (pageAdapter == null) {
            getArguments().putSerializable("bean", goods);
        } else {
            this.goods = goods;
            refreshTabs();
        }
    }

    public void setPresenter(ProductShareContract.ProductShareView iview) {
        shareView = iview;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.extension_fragment_product_share;
    }

    @Override
    protected void initViews(View root) {

        // tabLayout is assigned in bindViews, so that must have run before initViews or this line
        // throws.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title))
                            .setTextColor(getResources().getColor(R.color.color_ff4891));

                    tab.getCustomView().findViewById(R.id.view_indication).setVisibility(View.VISIBLE);
                }

                // Only onTabSelected updates pageTitle; reselecting the current tab restyles it
                // but leaves the title unchanged and logs nothing.
                if (pageAdapter != null) {
                    pageTitle = (String) pageAdapter.getPageTitle(tab.getPosition());
                }

                trackTabSwitch(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title))
                            .setTextColor(getResources().getColor(R.color.color_474245));

                    tab.getCustomView().findViewById(R.id.view_indication).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title))
                            .setTextColor(getResources().getColor(R.color.color_ff4891));

                    tab.getCustomView().findViewById(R.id.view_indication).setVisibility(View.VISIBLE);
                }
            }
        });

        root.findViewById(R.id.ll_session).setOnClickListener(this);
        root.findViewById(R.id.ll_timeline).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private void trackTabSwitch(int tabPosition) {
        // Logs the switch only when the selected page's title equals the mini title string, with
        // the sku taken from shareView.
        if (pageAdapter != null && StringUtils.isEqual(getString(R.string.extension_share_title_mini),
                pageAdapter.getPageTitle(tabPosition))) {
            StatisticsManager.trackEvent("click_switchShareToWeixinApp", "sku", shareView.getSku());
        }
    }

    @Override
    protected void bindViews(View root) {
        tabLayout = (TabLayout) root.findViewById(R.id.tl_indicator);
        viewPager = (ViewPager) root.findViewById(R.id.vp_share);

        pageAdapter = new SharePageAdapter(context);
        viewPager.setAdapter(pageAdapter);
        // setupWithViewPager builds the tabs from pageAdapter's pages and titles, which is what
        // the tab loop in refreshTabs reads back.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void loadData() {
        if (getArguments() != null) {
            goods = (ShareGoodsBean) getArguments().getSerializable("bean");
            refreshTabs();
        }
    }

    private void refreshTabs() {
        tabLayout.removeAllTabs();
        viewPager.setCurrentItem(0);

        pageAdapter.setShareGoods(goods);

        // Each page index needs a tab at the same index, since getTabAt(i) is used without a null
        // check; the first tab is then selected so the listener gives it the selected style.
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pageAdapter.createTabView(i));
            if (tab.getPosition() == 0)
                tab.select();
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    private void shareToSession() {
        // Without WeChat the click does nothing: there is no share and no event.
        if (!WeChatShare.isWeChatAvailable()) {
            return;
        }

        // For example, on the page titled with the mini title string the poster URL from goods
        // goes straight to a WeChat chat; on any other page the share view handles type 0.
        if (StringUtils.isEqual((CharSequence) pageTitle, (CharSequence) getString(R.string.extension_share_title_mini))) {
            addDisposable(WeChatShare.shareImage(goods.getPosterImg()));

            StatisticsManager.trackEvent("click_share", "sku",
                    shareView.getSku(), "module", "share_for_money",
                    "action", "shareToFriendCircle", "share_type", "text");
        } else {
            shareView.shareByType(0);

            StatisticsManager.trackEvent("click_share", "sku",
                    shareView.getSku(), "module", "share_for_money",
                    "action", "shareToWechat", "share_type", "text");
        }
    }

    private void shareToTimeline() {
        if (!WeChatShare.isWeChatAvailable()) {
            return;
        }

        // Mirrors shareToSession with the timeline target and type 1; the logged share_type is
        // "pic" here and "text" there.
        if (StringUtils.isEqual((CharSequence) pageTitle, (CharSequence) getString(R.string.extension_share_title_mini))) {
            addDisposable(WeChatShare.shareImageToTimeline(goods.getPosterImg()));

            StatisticsManager.trackEvent("click_share", "sku",
                    shareView.getSku(), "module", "share_for_money",
                    "action", "shareToFriendCircle", "share_type", "pic");
        } else {
            shareView.shareByType(1);

            StatisticsManager.trackEvent("click_share", "sku",
                    shareView.getSku(), "module", "share_for_money",
                    "action", "shareToWechat", "share_type", "pic");
        }
    }

    private void cancelShare() {
        shareView.cancel();
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        clickedViewId = view.getId();
        if (clickedViewId == R.id.ll_session) {
            shareToSession();
        } else if (clickedViewId == R.id.ll_timeline) {
            shareToTimeline();
        } else if (clickedViewId == R.id.btn_cancel) {
            cancelShare();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        // Tabs and tab listeners are cleared before the base class's own teardown; tabLayout is
        // null if the views were never bound.
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout.clearOnTabSelectedListeners();
        }
        super.onDestroy();
    }
}
