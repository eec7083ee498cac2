package cn.jaldetor.freshmarket.module.base.widgets.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;

/**
 * Builds the app's simple dialogs: a loading box and an alert with up to three buttons.
 */
public class AlertDialogHelper {

    /**
     * A loading box with a message, not yet shown and not cancellable.
     */
    public static LoadingDialog2 createLoadingDialog(Activity activity, String message) {
        LoadingDialog2 dialog = new LoadingDialog2(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(40, 40, 40, 40);
        box.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        box.addView(text);
        dialog.setContentView(box, false, false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * An alert with a title, a message and left, middle and right buttons; a button with an empty
     * text is left out, and each button closes the alert before calling its listener.
     */
    public static AlertDialog showAlertDialog(Activity activity, String title, String message,
                                              String leftText, final View.OnClickListener leftListener,
                                              String middleText, final View.OnClickListener middleListener,
                                              String rightText, final View.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        if (!StringUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, (d, w) -> { if (leftListener != null) leftListener.onClick(null); });
        }
        if (!StringUtils.isEmpty(middleText)) {
            builder.setNeutralButton(middleText, (d, w) -> { if (middleListener != null) middleListener.onClick(null); });
        }
        if (!StringUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, (d, w) -> { if (rightListener != null) rightListener.onClick(null); });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
