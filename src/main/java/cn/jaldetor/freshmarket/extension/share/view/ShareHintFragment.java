/*
 * Shows a hint with a close button and a share button. It holds no data of its own, so bindViews
 * and loadData are empty and no presenter is created. Close hands control back through the share
 * view's cancel, while share opens WeChat and logs a timeline event with the view's sku. Both
 * clicks call the view set by setPresenter without a null check, so it must be set before the
 * fragment can be clicked.
 */
package cn.jaldetor.freshmarket.extension.share.view;

import android.os.Bundle;
import android.view.View;

import cn.jaldetor.freshmarket.extension.R;
import cn.jaldetor.freshmarket.extension.share.contracts.ProductShareContract;
import cn.jaldetor.freshmarket.module.base.manager.WeChatShare;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareHintFragment extends BaseMVPFragment
        implements View.OnClickListener {

    private ProductShareContract.ProductShareView shareView;

    public ShareHintFragment() {
    }

    public static ShareHintFragment newInstance() {
        Bundle args = new Bundle();
        ShareHintFragment fragment = new ShareHintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(ProductShareContract.ProductShareView iview) {
        shareView = iview;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.extension_fragment_share_hint;
    }

    @Override
    protected void initViews(View root) {
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        root.findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    protected void bindViews(View root) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.iv_close) {
            shareView.cancel();
        } else if (view.getId() == R.id.btn_share) {
            // Only launches WeChat; no image or text is sent from this screen.
            WeChatShare.launchWeChat();

            StatisticsManager.trackEvent("click_shareToFriendCircle",
                    "sku", shareView.getSku(),
                    "module", "shareToFriendCircleNow_pop");
        }
        // Reached on both branches and for any other clicked view, closing the trace opened above.
        NBSEventTraceEngine.onClickEventExit();
    }

}
