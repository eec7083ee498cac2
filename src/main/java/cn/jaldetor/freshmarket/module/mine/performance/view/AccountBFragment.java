/*
 * Shows an account summary from the page data cached in AccountPageModel. It fills in today's
 * income, invite and order counts, the balance, a four-column tool grid and an invite banner.
 * bindViews caches the views and initViews wires the click listeners and creates the grid adapter.
 * loadData then fills everything in, so it depends on the adapter made in initViews. There is no
 * presenter, and each tap on a count, income or withdraw view logs a statistics event before
 * leaving through an ARouter path. Banner taps are resolved against the same loaded page that fed
 * the banner.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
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
import cn.jaldetor.freshmarket.module.mine.performance.model.AccountPageModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;
import java.util.Set;

public class AccountBFragment extends BaseMVPFragment implements View.OnClickListener, OnBannerItemClickListener {
    private TextView todayIncomeText; // 今日收益
    private TextView inviteCountText;// 今日邀请会员数量
    private TextView orderCountText;// 今日顾客订单数
    private TextView userBalanceText;// 用户总可用金额
    private ConvenientBanner accountBanner;
    private RecyclerView contentRecycler;// 列表数据
    private AccountBAdapter adapter;
    /**
     * Kept from loadData so onBannerItemClick can map a tapped position back to its banner item;
     * taps are ignored while this is null.
     */
    private AccountPageBean pageBean;

    public static AccountBFragment newInstance() {
        return new AccountBFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_account_b;
    }

    @Override
    protected void bindViews(View view) {
        todayIncomeText = (TextView) view.findViewById(R.id.tv_today_income);
        inviteCountText = (TextView) view.findViewById(R.id.tv_invite_count);
        orderCountText = (TextView) view.findViewById(R.id.tv_order_count);
        userBalanceText = (TextView) view.findViewById(R.id.tv_user_balance);
        accountBanner = (ConvenientBanner) view.findViewById(R.id.cvb_account_banner);
        contentRecycler = (RecyclerView) view.findViewById(R.id.rv_content);
    }

    @Override
    protected void initViews(View root) {
        todayIncomeText.setOnClickListener(this);
        root.findViewById(R.id.tv_withdraw).setOnClickListener(this);
        root.findViewById(R.id.ll_invite_count).setOnClickListener(this);
        root.findViewById(R.id.ll_order_count).setOnClickListener(this);

        adapter = new AccountBAdapter();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        contentRecycler.setLayoutManager(manager);
        contentRecycler.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Read synchronously from the singleton model; when it returns null nothing is set and
        // every view keeps what the layout gave it.
        pageBean = AccountPageModel.getInstance().getAccountPage();
        if (pageBean != null) {
            showAccountInfo(pageBean.getTodayIncome(), pageBean.getTodayInviteCount(), pageBean.getTodayUserOrderCount(), pageBean.getUserBalance());
            adapter.setBanners(pageBean.getToolsList());
            showInviteBanner(pageBean.getInviteBanner());
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Ids not matched here fall through with no event and no navigation; the invite and order
        // rows share one event and one destination.
        if (v.getId() == R.id.tv_withdraw) {
            StatisticsManager.trackEvent("click_withdraw");
            ARouter.getInstance().build("/mine/withdraw").navigation();
        } else if (v.getId() == R.id.tv_today_income) {
            StatisticsManager.trackEvent("click_moneyManage");
            ARouter.getInstance().build("/mine/capital_detail").navigation();
        } else if (v.getId() == R.id.ll_invite_count || v.getId() == R.id.ll_order_count) {
            StatisticsManager.trackEvent("click_dataManage");
            ARouter.getInstance().build("/mine/panel").navigation();
        }
    }

    public void showAccountInfo(String todayIncome, int inviteCount, int userOrderCount, String userTotalBalance) {
        todayIncomeText.setText(todayIncome);
        // The counts are ints, so concatenating with an empty string turns them into text; passing
        // a bare int to setText would be taken as a string resource id.
        inviteCountText.setText(inviteCount + "");
        orderCountText.setText(userOrderCount + "");
        // The balance goes through a format resource, so any prefix or unit around it comes from
        // R.string.mine_account_user_balance_format.
        userBalanceText.setText(getString(R.string.mine_account_user_balance_format, userTotalBalance));
    }


    public void showInviteBanner(List<AccountPageBean.JumpBannerBean> inviteBanner) {
        // A null or empty list hides the banner and leaves whatever pages it had untouched.
        if (StringUtils.isEmptyCollection(inviteBanner)) {
            accountBanner.setVisibility(View.GONE);
            return;
        }
        // Only the first item's icon sets the size, so every page shows at that item's ratio. The
        // two helper results are used as width and height; a zero in either hides the banner and
        // keeps setBannerSize from dividing by zero.
        AccountPageBean.JumpBannerBean jumpBannerBean = inviteBanner.get(0);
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
        // Two or more items turn on looping, swiping and auto-play every 5000 ms; a single item
        // turns all three off.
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
            // Turning starts only when looping is already on, so a call with true on a one-item
            // banner still stops it.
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
            // Width is the screen width minus 14 dp on each side and the view's own horizontal
            // padding; height keeps the image ratio. With a 1080 px screen, dpToPx(14) returning
            // 42 and no padding, width is 996, and a 750 by 300 image gives 996*300/750 = 398.4,
            // cast to 398.
            float bannerWidth = DeviceInfo.getScreenWidth() - DimenUtils.dpToPx(14.0F) * 2.0F - bannerView.getPaddingLeft() - bannerView.getPaddingRight();
            float bannerHeight = 1.0f * bannerWidth * imgHeight / imgWidth;
            // A view with no layout params gets new LinearLayout params; otherwise the existing
            // ones are resized and set again so the new size is applied.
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
        // Ignores the tap when there is no page, no banner list, or the position is past the
        // list's end.
        if (pageBean == null || StringUtils.isEmptyCollection(pageBean.getInviteBanner()) || position >= pageBean.getInviteBanner().size()) {
            return;
        }
        AccountPageBean.JumpBannerBean jumpBannerBean = pageBean.getInviteBanner().get(position);
        if (jumpBannerBean != null) {
            StatisticsManager.trackEvent("click_ad_banner");
            // A native jump needs a non-empty link; anything else goes to openH5, which returns on
            // an empty link, so such an item only logs the event.
            if (jumpBannerBean.isJumpNative() && !StringUtils.isEmpty(jumpBannerBean.getLinkUrl())) {
                navigateWithQuery(jumpBannerBean.getLinkUrl());
            } else {
                openH5(jumpBannerBean.getLinkUrl(), "");
            }
        }
    }

    private void navigateWithQuery(String linkUrl) {
        // Splits a link into a route path and string extras: "/mine/detail?id=5&tab=2" becomes
        // path "/mine/detail" with id="5" and tab="2" in the bundle.
        Uri uri = Uri.parse(linkUrl);
        String path = uri.getPath();
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        Bundle bundle = new Bundle();
        for (String key : queryParameterNames) {
            bundle.putString(key, uri.getQueryParameter(key));
        }
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    private void openH5(String url, String title) {
        // An empty or null url opens nothing; the title is passed on as given.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().build("/extension/h5")
                .withString("h5_url", url)
                .withString("h5_title", title)
                .navigation();
    }
}
