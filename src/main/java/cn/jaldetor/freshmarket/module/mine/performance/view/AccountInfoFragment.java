/*
 * Shows the account info page at route "/mine/account_info", driven by AccountInfoPresenter
 * instead of a cached model. loadData asks the presenter for the page and shows a loading state.
 * The presenter answers through showAccountPage, which shows content and fills the today, balance,
 * process, tool-grid and banner views. It can also answer through showToast, which shows an error
 * state whose retry button reloads. The page also reloads whenever the fragment becomes visible
 * again. Banner taps read the pageBean stored by the last successful load and are routed through
 * Router.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.router.Router;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.widget.banner.listener.OnBannerItemClickListener;
import cn.jaldetor.freshmarket.module.base.widget.banner.view.BannerHolderCreator;
import cn.jaldetor.freshmarket.module.base.widget.banner.view.ConvenientBanner;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.AccountBAdapter;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder.JumpBannerViewHolder;
import cn.jaldetor.freshmarket.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.AccountInfoContract;
import cn.jaldetor.freshmarket.module.mine.performance.persenter.AccountInfoPresenter;
import cn.jaldetor.freshmarket.module.mine.performance.widget.UserBalanceView;
import cn.jaldetor.freshmarket.module.mine.performance.widget.UserProcessView;
import cn.jaldetor.freshmarket.module.mine.performance.widget.UserTodayView;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/mine/account_info")
public class AccountInfoFragment extends BaseMVPFragment implements OnBannerItemClickListener, AccountInfoContract.AccountInfoView {
    private MultiStateLayout stateLayout;
    private UserTodayView todayView;
    private UserBalanceView balanceView;
    private UserProcessView processView;
    private ConvenientBanner accountBanner;// 邀请Banner活动
    private RecyclerView contentRecycler;// 列表数据
    private AccountBAdapter adapter;
    /**
     * Set only in showAccountPage, so banner taps before the first successful load are ignored.
     */
    private AccountPageBean pageBean;

    @Override
    protected IPresenter createPresenter() {
        // Goes through newPresenter, so the presenter field holds an AccountInfoPresenter and the
        // casts below hold.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_account_info;
    }

    @Override
    protected void bindViews(View view) {
        stateLayout = (MultiStateLayout) view.findViewById(R.id.multi_state_layout);
        todayView = (UserTodayView) view.findViewById(R.id.utv_today);
        balanceView = (UserBalanceView) view.findViewById(R.id.ubv_balance);
        processView = (UserProcessView) view.findViewById(R.id.upv_process);
        accountBanner = (ConvenientBanner) view.findViewById(R.id.cvb_account_banner);
        contentRecycler = (RecyclerView) view.findViewById(R.id.rv_content);
        // The four-column grid and its adapter are created here, before any data, so
        // showAccountPage can hand the tool list to the adapter.
        GridLayoutManager mGridManager = new GridLayoutManager(getContext(), 4);
        contentRecycler.setLayoutManager(mGridManager);
        adapter = new AccountBAdapter();
        contentRecycler.setAdapter(adapter);
    }

    @Override
    protected void initViews(View root) {
        // Retry from the error state shows loading again and asks the presenter; the result comes
        // back through showAccountPage or showToast.
        stateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新刷新
                stateLayout.showLoading();
                ((AccountInfoPresenter) presenter).loadAccountInfo();
            }
        });
    }

    @Override
    protected void loadData() {
        ((AccountInfoPresenter) presenter).loadAccountInfo();
        // The request is sent before the loading state is shown.
        stateLayout.showLoading();
    }

    /**
     * Protected so a subclass can hand back a different AccountInfoPresenter; createPresenter
     * calls this.
     */
    protected AccountInfoPresenter newPresenter() {
        return new AccountInfoPresenter(this);
    }

    public void showInviteBanner(List<AccountPageBean.JumpBannerBean> inviteBanner) {
        // Null or empty hides the banner and returns before reading the first item.
        if (StringUtils.isEmptyCollection(inviteBanner)) {
            accountBanner.setVisibility(View.GONE);
            return;
        }
        AccountPageBean.JumpBannerBean jumpBannerBean = inviteBanner.get(0);
        // The first item's icon gives the size for all pages; a zero width or height hides the
        // banner and keeps the ratio division from dividing by zero.
        int width = StringUtils.getMryxwFromUrl(jumpBannerBean.getCodeIcon());
        int height = StringUtils.getMryxhFromUrl(jumpBannerBean.getCodeIcon());
        if (width == 0 || height == 0) {
            accountBanner.setVisibility(View.GONE);
            return;
        }
        setBannerSize(accountBanner, width, height);
        accountBanner.setVisibility(View.VISIBLE);
        accountBanner.setPages(new BannerHolderCreator() {
                    @Override
                    public JumpBannerViewHolder createViewHolder() {
                        return new JumpBannerViewHolder();
                    }
                },
                inviteBanner, this);
        accountBanner.notifyDataSetChanged();
        // Two or more items loop, swipe and auto-play every 5000 ms; one item has all three turned
        // off.
        if (inviteBanner.size() > 1) {
            accountBanner.setCanLoop(true);//开启循环
            accountBanner.setManualPageable(true);
            setBannerAutoPlay(true);
        } else {
            accountBanner.setCanLoop(false);//关闭循环
            accountBanner.setManualPageable(false);
            setBannerAutoPlay(false);
        }
    }

    public void setBannerAutoPlay(boolean isAutoPlay) {
        if (accountBanner != null) {
            // Starts turning only if looping is on, so true on a single-item banner still stops
            // it.
            if (isAutoPlay && accountBanner.isCanLoop()) {
                accountBanner.startTurning(5000L);
            } else {
                accountBanner.stopTurning();
            }
        }
    }

    private void setBannerSize(View bannerView, int imgWidth, int imgHeight) {
        if (bannerView != null) {
            ViewGroup.LayoutParams params = bannerView.getLayoutParams();
            // Screen width minus 14 dp per side and the view's padding; height follows the image
            // ratio. With 1080 px, dpToPx(14) returning 42 and no padding, a 750 by 300 image
            // gives 996 by 398.
            float bannerWidth = DeviceInfo.getScreenWidth() - DimenUtils.dpToPx(14) * 2 - bannerView.getPaddingLeft() - bannerView.getPaddingRight();
            float bannerHeight = 1.0f * bannerWidth * imgHeight / imgWidth;
            if (params == null) {
                params = new LinearLayout.LayoutParams((int) bannerWidth, (int) bannerHeight);
            } else {
                params.width = (int) bannerWidth;
                params.height = (int) bannerHeight;
            }
            bannerView.setLayoutParams(params);
        }
    }

    @Override
    public void onBannerItemClick(int position) {
        // Ignores taps with no page, no banner list, or a position past its end.
        if (pageBean == null || StringUtils.isEmptyCollection(pageBean.getInviteBanner()) || position >= pageBean.getInviteBanner().size()) {
            return;
        }
        AccountPageBean.JumpBannerBean jumpBannerBean = pageBean.getInviteBanner().get(position);
        if (jumpBannerBean != null) {
            StatisticsManager.trackEvent("click_ad_banner");
            // Native items with a link go to Router.route with the whole link string; all others,
            // including native items with no link, go to Router.openH5 with an empty title.
            if (jumpBannerBean.isJumpNative() && !StringUtils.isEmpty(jumpBannerBean.getLinkUrl())) {
                Router.getInstance().route(jumpBannerBean.getLinkUrl());
            } else {
                Router.getInstance().openH5(jumpBannerBean.getLinkUrl(), "");
            }
        }
    }

    @Override
    public void showAccountPage(AccountPageBean accountPageBean) {
        // Content is shown first, then pageBean is replaced; the sub-views each read from this new
        // page.
        stateLayout.showContent();
        pageBean = accountPageBean;
        todayView.setTodayVaule(pageBean);
        balanceView.setBalance(pageBean.getUserBalance());
        processView.setUserProcess(pageBean.getUserProcess());
        adapter.setBanners(pageBean.getToolsList());
        showInviteBanner(pageBean.getInviteBanner());
    }

    @Override
    public void showToast(String message) {
        // Error text with a "重新加载" button; pressing it runs the refresh listener set in initViews.
        stateLayout.setErrorText(message, "重新加载");
        stateLayout.showError();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again, once a presenter exists.
        if (!hidden && presenter != null) {
            ((AccountInfoPresenter) presenter).loadAccountInfo();
        }
    }
}
