/*
 * Builds and shows an AlertDialog from a title, a message, up to two text buttons and dismiss and
 * cancel listeners, and returns the shown dialog. It returns null when the activity cannot host a
 * dialog. Button clicks are passed on to View.OnClickListeners. Those listeners get the dialog's
 * own Button view, which is read from a holder that is filled once the dialog is created.
 */
package cn.jaldetor.freshmarket.module.base.support.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 通用提示对话框
 */
public class DialogHelper {

    /**
     * A dialog with a title, a message and up to two buttons; a button without text is left out.
     * Each button runs its listener (may be null) with the button as the view, then closes the
     * dialog.
     */
    public static AlertDialog showDialog(Activity activity, String title, String message,
                                         String negativeText, final View.OnClickListener negativeListener,
                                         String positiveText, final View.OnClickListener positiveListener,
                                         DialogInterface.OnDismissListener dismissListener,
                                         DialogInterface.OnCancelListener cancelListener,
                                         boolean cancelable, boolean cancelOnTouchOutside) {
        // A null or finishing activity yields null instead of a dialog, so callers must check the
        // result before using it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setOnDismissListener(dismissListener)
                .setOnCancelListener(cancelListener);
        // A one-slot array lets the anonymous click listeners, which are built before the dialog
        // exists, reach the dialog that is created later.
        final AlertDialog[] shown = new AlertDialog[1];
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negativeListener != null) {
                        // The which argument is BUTTON_NEGATIVE here, and getButton turns it into
                        // the Button view. shown[0] is already set by the time any click can
                        // happen.
                        negativeListener.onClick(shown[0].getButton(which));
                    }
                }
            });
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        positiveListener.onClick(shown[0].getButton(which));
                    }
                }
            });
        }
        // The holder must be filled before show(), because the click listeners read it.
        shown[0] = builder.create();
        // The builder has no setter for outside-touch cancelling, so it is applied to the created
        // dialog.
        shown[0].setCanceledOnTouchOutside(cancelOnTouchOutside);
        shown[0].show();
        return shown[0];
    }
}
