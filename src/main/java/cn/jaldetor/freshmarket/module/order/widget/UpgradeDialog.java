/*
 * Shows a non-cancelable dialog with a title, a message and confirm and cancel buttons, built from
 * the order upgrade layout when constructed. showUpgrade and showMessage only fill in text and
 * wire both buttons to one OnUpgradeListener. The listener gets the dialog and a code telling
 * which button was pressed. The dialog never dismisses itself, so closing it is up to the
 * listener.
 */
package cn.jaldetor.freshmarket.module.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.order.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class UpgradeDialog extends Dialog
{
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView messageView;
    private TextView titleView;

    public UpgradeDialog(@NonNull Context context)
    {
        // Uses the module's my_dialog style when the caller gives no theme.
        this(context, R.style.my_dialog);
    }

    public UpgradeDialog(@NonNull Context context, int themeResId)
    {
        super(context, themeResId);
        setContentView(R.layout.order_dialog_upgrades);
        // Back presses and touches outside the dialog do not close it, so the buttons are the only
        // way out.
        setCancelable(false);
        getWindow().getWindowManager().getDefaultDisplay();
        getWindow().getAttributes();
        // Must run after setContentView, because findViewById only finds views in the layout
        // already set.
        initViews();
    }

    private void initViews()
    {
        cancelButton = (TextView) findViewById(R.id.upgrade_cancel);
        confirmButton = (TextView) findViewById(R.id.upgrade_confirm);
        messageView = (TextView) findViewById(R.id.upgrade_msg);
        titleView = (TextView) findViewById(R.id.upgrade_title);
    }

    public void showUpgrade(String title, String message, UpgradeDialog.OnUpgradeListener listener)
    {
        // A null or empty title leaves the current text in place, whether from the layout or an
        // earlier call.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        if (!TextUtils.isEmpty(message))
            messageView.setText(message);
        // Each call replaces the listeners from any earlier call. With a null listener the buttons
        // do nothing and the dialog stays open.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null)
                    listener.onClick2(UpgradeDialog.this, 1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (listener != null)
                    listener.onClick2(UpgradeDialog.this, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void showMessage(String message, UpgradeDialog.OnUpgradeListener listener)
    {
        // The empty title fails the isEmpty check in showUpgrade, so the title view keeps its
        // current text.
        showUpgrade("", message, listener);
    }


    public interface OnUpgradeListener
    {
        /**
         * which is 1 when confirm was pressed and 0 for cancel. Closing the dialog is up to the
         * implementer.
         */
        void onClick2(Dialog dialog, int which);
    }
}
