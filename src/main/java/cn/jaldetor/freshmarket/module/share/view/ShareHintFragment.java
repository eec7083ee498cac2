/*
 * Hint screen with two buttons: close forwards onCancel to the ShareActionCallback, and share
 * opens WeChat through WeChatShare.launchWeChat. It reads no arguments, binds no data and creates
 * no presenter.
 */
package cn.jaldetor.freshmarket.module.share.view;

import android.os.Bundle;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.manager.WeChatShare;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.freshmarket.module.share.R;
import cn.jaldetor.freshmarket.module.share.contract.ShareActionCallback;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 分享提示
 */
@NBSInstrumented
public class ShareHintFragment extends BaseMVPFragment implements View.OnClickListener {
    private ShareActionCallback listener;
    public static ShareHintFragment newInstance() {
        // An empty Bundle is still set so that getArguments() returns non-null.
        Bundle args = new Bundle();
        ShareHintFragment fragment = new ShareHintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ShareActionCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_fragment_share_hint;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit bracket the whole handler for the trace engine, and both branches fall
        // through to the single exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(v.getId() == R.id.iv_close) {
            // There is no null check before onCancel, so setListener must be called first.
            listener.onCancel();
        }
        else if(v.getId() == R.id.btn_share) {
            // Only opens the app; this class never calls onConfirm.
            WeChatShare.launchWeChat();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
