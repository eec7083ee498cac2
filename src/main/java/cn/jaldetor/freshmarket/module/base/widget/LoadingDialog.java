/*
 * A loading dialog fragment with an optional message and a cancel setting. The setters only store
 * these values. The views take them when BaseDialogFragment runs its hooks: loadData applies the
 * message and initDialog applies cancelling.
 */
package cn.jaldetor.freshmarket.module.base.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.R;
import cn.jaldetor.freshmarket.module.mvp.base.BaseDialogFragment;

/**
 * 加载中弹窗
 */
public class LoadingDialog extends BaseDialogFragment {

    private TextView messageView;
    private String message;
    /**
     * Defaults to false, so the dialog can be closed neither by the back key nor by an outside tap
     * unless setDialogCancelable(true) is called.
     */
    private boolean cancelable;

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void bindViews(View view) {
        // loadData reads messageView, so it works only after this lookup has run.
        messageView = (TextView) view.findViewById(R.id.tv_message);
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void loadData() {
        // A null or empty message hides the text line.
        messageView.setVisibility(StringUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initDialog(Dialog dialog) {
        // setCancelable on the fragment controls the back key. The outside-touch setting belongs
        // to the Dialog itself, so both are set from one flag.
        setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }
}
