/*
 * Shows a full-screen dialog that shares a group-buy to a WeChat chat as a mini program or to the
 * timeline as an image. The ShareInfo arrives in the "bean" argument, is read in initData and
 * drives the preview image loaded in loadData; updateShareInfo can swap it later. A click on the
 * backdrop dismisses the dialog, and the share buttons act only once a mini program image URL is
 * present. The scene set by the host picks which statistics event follows a share.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.bean.ShareInfo;
import cn.jaldetor.freshmarket.module.base.callback.Callback;
import cn.jaldetor.freshmarket.module.base.manager.WeChatShare;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.GlideRoundTransform;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.base.BaseDialogFragment;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MiniShareDialog extends BaseDialogFragment
        implements View.OnClickListener {
    private ImageView miniImage;
    /**
     * Read from the arguments or replaced by updateShareInfo; while it is null, sharing is
     * disabled.
     */
    private ShareInfo shareInfo;
    // 0: opened a group, 1: joined a group
    private int scene = -1;

    /**
     * Passed to the mini program share only; the timeline share takes no callback.
     */
    private Callback shareListener;

    public static MiniShareDialog newInstance(ShareInfo shareInfo) {
        Bundle args = new Bundle();
        args.putSerializable("bean", shareInfo);
        MiniShareDialog dialog = new MiniShareDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void loadData() {
        loadMiniImage();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            shareInfo = (ShareInfo) getArguments().getSerializable("bean");
        }

    }

    @Override
    protected void initDialog(Dialog dialog) {
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.layout_bg).setOnClickListener(this);
        view.findViewById(R.id.iv_mini).setOnClickListener(this);
        view.findViewById(R.id.layout_session).setOnClickListener(this);
        view.findViewById(R.id.layout_timeline).setOnClickListener(this);
    }

    @Override
    protected void bindViews(View mRootView) {
        miniImage = mRootView.findViewById(R.id.iv_mini);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_layout_share_mini;
    }

    public void setShareListener(Callback shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Once views are bound (miniImage is set), the new info is shown at once; before that, it is
     * put under the "bean" key that initData reads on creation.
     */
    public void updateShareInfo(ShareInfo shareInfo) {
        if (miniImage != null) {
            this.shareInfo = shareInfo;
            loadMiniImage();
        } else {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putSerializable("bean", shareInfo);
        }
    }

    private void loadMiniImage() {
        // Returns quietly when any link on the way to the image URL is missing or empty, leaving
        // the view as the layout draws it.
        if (shareInfo == null || shareInfo.miniAppShareInfo == null || StringUtils.isEmpty(shareInfo.miniAppShareInfo.miniImgUrl)) {
            return;
        }
        ImageLoader.with(this).setUrl(shareInfo.miniAppShareInfo.miniImgUrl).setRadius(10).setRoundedCorners().into(miniImage);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public void onClick(View view) {
        // Every path runs on to the matching exit call at the end, which keeps the trace pair
        // balanced.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The backdrop is checked first, so it can close the dialog even when there is no share
        // data.
        if (view.getId() == R.id.layout_bg) {
            dismiss();
        } else if (shareInfo == null || shareInfo.miniAppShareInfo == null
                || StringUtils.isEmpty(shareInfo.miniAppShareInfo.miniImgUrl)) {
            // nothing to share yet
        } else if (view.getId() == R.id.layout_session) {
            // Reached only when a mini image URL is present; a tap on iv_mini itself matches no
            // share branch and does nothing.
            WeChatShare.shareMiniProgram(shareInfo.wx_url, shareInfo.miniAppShareInfo, shareListener);
            // With scene left at -1 no event is tracked; 0 logs open_success and 1 logs
            // join_success.
            if (scene == 0) {
                StatisticsManager.trackEvent("click_share", "action", "shareToWechat", "module","open_success");
            } else if (scene == 1) {
                StatisticsManager.trackEvent("click_share", "action", "shareToWechat", "module","join_success");
            }
        } else if (view.getId() == R.id.layout_timeline) {
            // Shares image_url rather than the mini image; the same scene mapping picks the
            // tracked event.
            WeChatShare.shareImageToTimeline(shareInfo.image_url);
            if (scene == 0) {
                StatisticsManager.trackEvent("click_share", "action", "shareToFriendCircle", "module","open_success");
            } else if (scene == 1) {
                StatisticsManager.trackEvent("click_share", "action", "shareToFriendCircle", "module","join_success");
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
