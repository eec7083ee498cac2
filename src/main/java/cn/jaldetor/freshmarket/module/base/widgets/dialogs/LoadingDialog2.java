package cn.jaldetor.freshmarket.module.base.widgets.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A plain Dialog on an Activity holding a given content view (loading box, small alerts).
 */
public class LoadingDialog2 {

    private final Dialog dialog;
    private boolean dismissed;

    public LoadingDialog2(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * @param cancelOnTouchOutside whether a tap outside closes it
     * @param clearBackground      whether the window's own background is cleared, so that only the
     *                             content view's background shows
     */
    public void setContentView(View view, boolean cancelOnTouchOutside, boolean clearBackground) {
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (clearBackground) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dismissed = false;
        dialog.show();
    }

    public void dismiss() {
        dismissed = true;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public boolean isDismissed() {
        return dismissed;
    }
}
