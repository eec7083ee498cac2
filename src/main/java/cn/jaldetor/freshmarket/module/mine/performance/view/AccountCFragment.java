/*
 * Shows the member's own account card from the page data cached in AccountPageModel. The card
 * holds the avatar, name, inviter, invite code, member count, an invite banner and a member-rights
 * image. bindViews caches the views and initViews wires the remaining clicks. loadData reads the
 * page once, storing the invite code for copying and the page for later taps. Clicks copy the code
 * to the clipboard or leave the page through ARouter paths or the H5 route. The invite banner and
 * the rights image are both sized by setBannerSize from numbers taken off their icon URLs.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.base.utils.ScrollUtil;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.widget.RoundedImageView;
import cn.jaldetor.freshmarket.module.base.widget.banner.listener.OnBannerItemClickListener;
import cn.jaldetor.freshmarket.module.base.widget.banner.view.BannerHolderCreator;
import cn.jaldetor.freshmarket.module.base.widget.banner.view.ConvenientBanner;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder.JumpBannerViewHolder;
import cn.jaldetor.freshmarket.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.freshmarket.module.mine.performance.model.AccountPageModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.lib.image.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;
import java.util.Set;

public class AccountCFragment extends BaseMVPFragment implements View.OnClickListener, OnBannerItemClickListener {
    private NestedScrollView scrollView;// 滚动布局
    private RoundedImageView avatarView;// 头像
    private TextView nameText;  // 姓名
    private TextView inviteUserNameText;// 邀请人
    private TextView inviteCodeText;// 邀请码
    private TextView customerCountText;// 我的会员数
    private ConvenientBanner inviteBanner;// 邀请banner活动
    private ImageView memberRightView;// 会员权益
    /**
     * Set only in loadData; it is the text copied to the clipboard, so copying before a page has
     * loaded copies whatever it still holds.
     */
    private String inviteCode;// 邀请码
    /**
     * Filled lazily by getClipboardManager, so reads should go through that method, not this
     * field.
     */
    private ClipboardManager clipboardManager;
    private AccountPageBean pageBean;

    public static AccountCFragment newInstance() {
        return new AccountCFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_account_c;
    }

    @Override
    protected void bindViews(View root) {
        scrollView = (NestedScrollView) root.findViewById(R.id.nv_content);
        avatarView = (RoundedImageView) root.findViewById(R.id.iv_avatar);
        nameText = (TextView) root.findViewById(R.id.tv_name);
        inviteUserNameText = (TextView) root.findViewById(R.id.tv_invite_user_name);
        inviteCodeText = (TextView) root.findViewById(R.id.tv_invite_code);
        customerCountText = (TextView) root.findViewById(R.id.tv_customer_count);
        inviteBanner = (ConvenientBanner) root.findViewById(R.id.cb_invite);
        memberRightView = (ImageView) root.findViewById(R.id.iv_member_right);
        // The avatar listener is set here while the other listeners are set in initViews.
        avatarView.setOnClickListener(this);
    }

    @Override
    protected void initViews(View root) {
        root.findViewById(R.id.tv_copy_invite_code).setOnClickListener(this);
        customerCountText.setOnClickListener(this);
        memberRightView.setOnClickListener(this);

        avatarView.setOval(true);

        ScrollUtil.setupScrollView(getActivity(), scrollView);
    }

    @Override
    protected void loadData() {
        // When the model returns null, no view is filled and both banner and rights image keep
        // their layout visibility.
        pageBean = AccountPageModel.getInstance().getAccountPage();
        if (pageBean != null) {
            ImageLoader.with(this).setUrl(pageBean.getPortrait())
                    .into(avatarView); // 头像
            nameText.setText(pageBean.getNickName());
            inviteUserNameText.setText(pageBean.getInviteUserName()); // 邀请人
            inviteCode = pageBean.getInviteCode();
            // The code is shown through a format resource, while the raw inviteCode field keeps it
            // without that formatting for copying.
            inviteCodeText.setText(getString(R.string.mine_account_invite_code_format, inviteCode)); // 邀请码
            customerCountText.setText(pageBean.getUserCount() + ""); // 会员数量
            // The empty check is done here because showInviteBanner reads the first item without
            // checking.
            if (!StringUtils.isEmptyCollection(pageBean.getInviteBanner())) {
                showInviteBanner(pageBean.getInviteBanner());
            } else {
                inviteBanner.setVisibility(View.GONE);
            }
            // No member-rights entry hides the image; otherwise its icon URL both sizes and fills
            // the view.
            if (pageBean.getMemberRight() == null) {
                memberRightView.setVisibility(View.GONE);
            } else {
                showMemberRight(pageBean.getMemberRight().getCodeIcon());
            }
        }
    }

    @Override
    public void showError(String content) {
        // The base message is shown only while the fragment is added and its activity exists and
        // is not finishing; otherwise the call does nothing.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        super.showError(content);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_copy_invite_code == v.getId()) {
            // Without an attached activity there is no clipboard manager, so the tap does nothing
            // and logs no event.
            if (getClipboardManager() != null) {
                StatisticsManager.trackEvent("click_copyCode");
                getClipboardManager().setPrimaryClip(ClipData.newPlainText("text", inviteCode));
                // showError is used to show the copy message, so it passes through the attachment
                // check above.
                showError("复制成功");
            }
        } else if (R.id.tv_customer_count == v.getId()) {
            // A bare path has no query, so the route is built with an empty bundle.
            navigateWithQuery("/mine/customer_manager");
        } else if (R.id.iv_member_right == v.getId()) {
            // A non-empty link is required; isJumpNative then chooses between a native route and
            // the H5 page.
            if (pageBean.getMemberRight() != null && !StringUtils.isEmpty(pageBean.getMemberRight().getLinkUrl())) {
                if (pageBean.getMemberRight().isJumpNative()) {
                    navigateWithQuery(pageBean.getMemberRight().getLinkUrl());
                } else {
                    openH5(pageBean.getMemberRight().getLinkUrl(), "");
                }
            }
        } else if (R.id.iv_avatar == v.getId()) {
            navigateWithQuery("/mine/withdraw");
        }
    }

    /**
     * 显示邀请banner信息
     */
    private void showInviteBanner(List<AccountPageBean.JumpBannerBean> bannerList) {
        // The list must be non-empty, since get(0) runs first; loadData checks this before
        // calling. Only the first item's icon sets the size for every page.
        AccountPageBean.JumpBannerBean jumpBannerBean = bannerList.get(0);
        int width = StringUtils.getMryxwFromUrl(jumpBannerBean.getCodeIcon());
        int height = StringUtils.getMryxhFromUrl(jumpBannerBean.getCodeIcon());
        // A zero width or height hides the banner and also keeps setBannerSize from dividing by
        // zero.
        if (width == 0 || height == 0) {
            inviteBanner.setVisibility(View.GONE);
            return;
        }
        setBannerSize(inviteBanner, width, height);
        inviteBanner.setVisibility(View.VISIBLE);
        inviteBanner.setPages(new BannerHolderCreator() {
                    @Override
                    public JumpBannerViewHolder createViewHolder() {
                        return new JumpBannerViewHolder();
                    }
                },
                bannerList, this);
        inviteBanner.notifyDataSetChanged();
        // Looping, swiping and auto-play every 5000 ms are on only for two or more items; one item
        // stays still.
        if (bannerList.size() > 1) {
            inviteBanner.setCanLoop(true);//开启循环
            inviteBanner.setManualPageable(true);
            setBannerAutoPlay(true);
        } else {
            inviteBanner.setCanLoop(false);//关闭循环
            inviteBanner.setManualPageable(false);
            setBannerAutoPlay(false);
        }
    }

    public void setBannerAutoPlay(boolean isAutoPlay) {
        if (inviteBanner != null) {
            // Auto-play needs looping already on, so true on a single-item banner still stops
            // turning.
            if (isAutoPlay && inviteBanner.isCanLoop()) {
                inviteBanner.startTurning(5000L);
            } else {
                inviteBanner.stopTurning();
            }
        }
    }

    private void showMemberRight(String codeIcon) {
        // The same icon URL gives the size through the two helpers and is then loaded as the image
        // itself.
        int imgWidth = StringUtils.getMryxwFromUrl(codeIcon);
        int imgHeight = StringUtils.getMryxhFromUrl(codeIcon);
        if (imgWidth == 0 || imgHeight == 0) {
            memberRightView.setVisibility(View.GONE);
            return;
        }
        // Sized before it is shown and loaded, so the image appears at its final height.
        setBannerSize(memberRightView, imgWidth, imgHeight);
        memberRightView.setVisibility(View.VISIBLE);
        ImageLoader.with(this).setUrl(codeIcon).into(memberRightView);
    }

    /**
     * 设置banner高度，按比例显示。
     */
    private void setBannerSize(View bannerView, int imgWidth, int imgHeight) {
        if (bannerView != null) {
            ViewGroup.LayoutParams params = bannerView.getLayoutParams();
            // Width is the screen width minus 12 dp on each side and the view's padding; height
            // follows the image ratio. With a 1080 px screen, dpToPx(12) returning 36 and no
            // padding, width is 1008, and a 690 by 230 image gives 1008*230/690 = 336.
            float bannerWidth = DeviceInfo.getScreenWidth() - DimenUtils.dpToPx(12.0F) * 2.0F - bannerView.getPaddingLeft() - bannerView.getPaddingRight();
            float bannerHeight = 1.0f * bannerWidth * imgHeight / imgWidth;
            // New LinearLayout params are made only when the view has none; existing params are
            // changed and set again.
            if (params == null) {
                params = new LinearLayout.LayoutParams((int) bannerWidth, (int) bannerHeight);
            } else {
                params.width = (int) bannerWidth;
                params.height = (int) bannerHeight;
            }
            bannerView.setLayoutParams(params);
        }
    }


    private ClipboardManager getClipboardManager() {
        // Fetched once from the activity and then reused; it stays null while the fragment has no
        // activity, so a later call tries again.
        if (clipboardManager == null) {
            Activity activity = getActivity();
            if (activity != null) {
                clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            }
        }
        return clipboardManager;
    }

    @Override
    public void onBannerItemClick(int position) {
        // Taps with no page, no banners, or a position beyond the list are ignored.
        if (pageBean == null || StringUtils.isEmptyCollection(pageBean.getInviteBanner()) || position >= pageBean.getInviteBanner().size()) {
            return;
        }
        AccountPageBean.JumpBannerBean jumpBannerBean = pageBean.getInviteBanner().get(position);
        if (jumpBannerBean != null) {
            StatisticsManager.trackEvent("click_ad_banner");
            // A native item with an empty link falls to openH5, which returns on an empty url, so
            // that tap only logs the event.
            if (jumpBannerBean.isJumpNative() && !StringUtils.isEmpty(jumpBannerBean.getLinkUrl())) {
                navigateWithQuery(jumpBannerBean.getLinkUrl());
            } else {
                openH5(jumpBannerBean.getLinkUrl(), "");
            }
        }
    }

    private void navigateWithQuery(String linkUrl) {
        // The path becomes the route and each query parameter becomes a String extra;
        // "/mine/withdraw" alone gives an empty bundle.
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
        // Nothing opens for an empty or null url.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().build("/extension/h5")
                .withString("h5_url", url)
                .withString("h5_title", title)
                .navigation();
    }
}
