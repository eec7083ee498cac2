/*
 * A dialog built from the dialog_confirm layout, with an optional title, a message and left and
 * right buttons. Every constructor funnels into the full one, which fills the views. A button
 * whose text is empty is hidden. Each button calls its listener and then, depending on autoDismiss
 * and on whether a listener was given, may close the dialog.
 */
package cn.jaldetor.freshmarket.module.base.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.R;

/**
 * 确认弹窗: 可选标题, 内容, 左右两个按钮
 */
public class ConfirmDialog extends AppCompatDialog {

    /**
     * Defaults to false. With this false, a button that has a listener leaves the dialog open
     * after the listener runs, unless setAutoDismiss(true) was called.
     */
    private boolean autoDismiss;

    public ConfirmDialog(Context context, String message, String leftText, String rightText,
                         View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // A null title hides the title view.
        this(context, null, message, leftText, rightText, leftListener, rightListener);
    }

    public ConfirmDialog(Context context, String title, String message, String leftText, String rightText,
                         View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        // Both a null and an empty title hide the title row; setText still runs with that value.
        titleView.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        // A null or empty leftText hides the left button.
        bindButton((TextView) findViewById(R.id.tv_left), leftText, leftListener);
        bindButton((TextView) findViewById(R.id.tv_right), rightText, rightListener);
    }

    /**
     * A message with one button, its lines aligned as given.
     */
    public ConfirmDialog(Context context, String message, String buttonText, View.OnClickListener listener,
                         AlignTextView.Align align) {
        // The one-button forms pass null as the left text, so only the right button shows.
        // ALIGN_LEFT maps to START gravity; ALIGN_CENTER and ALIGN_RIGHT both map to
        // CENTER_HORIZONTAL.
        this(context, null, message, null, buttonText, null, listener);
        ((TextView) findViewById(R.id.tv_message)).setGravity(align == AlignTextView.Align.ALIGN_LEFT
                ? android.view.Gravity.START : android.view.Gravity.CENTER_HORIZONTAL);
    }

    /**
     * A message with one button; a null listener just closes the dialog.
     */
    public ConfirmDialog(Context context, String message, String buttonText, View.OnClickListener listener) {
        // The one-button form without an alignment keeps the layout's own message gravity.
        this(context, null, message, null, buttonText, null, listener);
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        // A hidden button still gets the click listener below; it simply cannot be tapped.
        button.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Closes the dialog when autoDismiss is on or when there is no listener. A button
                // with no listener therefore always just closes the dialog.
                if (autoDismiss || listener == null) {
                    dismiss();
                }
            }
        });
    }

    public void setCancelEnabled(boolean enabled) {
        // Back-key cancelling and outside-touch cancelling are switched on or off together.
        setCancelable(enabled);
        setCanceledOnTouchOutside(enabled);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }
}
