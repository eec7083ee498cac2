/*
 * Shows a share-success dialog whose invite button shares the group-buy to WeChat as a mini
 * program, using the ShareInfo passed in the "bean" argument and read in initData. Tapping
 * iv_close dismisses the dialog. Any dismissal also dismisses the host activity when that activity
 * implements DialogInterface.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.bean.ShareInfo;
import cn.jaldetor.freshmarket.module.base.manager.WeChatShare;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.base.BaseDialogFragment;
import cn.jaldetor.freshmarket.module.product.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MiniShareSuccessDialog extends BaseDialogFragment
        implements View.OnClickListener {
    private ShareInfo shareInfo;

    public static MiniShareSuccessDialog newInstance(ShareInfo shareInfo) {
        Bundle args = new Bundle();
        args.putSerializable("bean", shareInfo);
        MiniShareSuccessDialog dialog = new MiniShareSuccessDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            shareInfo = (ShareInfo) getArguments().getSerializable("bean");
        }

    }

    @Override
    protected void initDialog(Dialog dialog) {
        // Outside taps don't close it, which leaves iv_close as the on-screen way out.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_invite).setOnClickListener(this);
    }

    @Override
    protected void bindViews(View mRootView) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_dialog_mini_share_success;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.iv_close) {
            dismiss();
        } else if (view.getId() == R.id.btn_invite) {
            // Without a mini image URL the invite tap does nothing; the exit call before the
            // return keeps the trace enter/exit pair matched.
            if (shareInfo == null || shareInfo.miniAppShareInfo == null
                    || StringUtils.isEmpty(shareInfo.miniAppShareInfo.miniImgUrl)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // No callback is given, so the outcome of the share isn't reported back here.
            WeChatShare.shareMiniProgram(shareInfo.wx_url, shareInfo.miniAppShareInfo, null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The host is closed along with the dialog; super runs afterwards in every case.
        if (getActivity() != null && getActivity() instanceof DialogInterface) {
            ((DialogInterface) getActivity()).dismiss();
        }
        super.onDismiss(dialog);
    }
}
