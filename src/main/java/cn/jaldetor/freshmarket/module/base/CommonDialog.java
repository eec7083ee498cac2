/*
 * Dialog fragment that shows an optional title and message with a close icon. newInstance stores
 * both strings in the arguments, and initData reads them back into fields. bindViews looks up the
 * views, and loadData hides each view whose text is empty. loadData needs bindViews and initData
 * to have run first, and initViews needs the close view from bindViews.
 */
package cn.jaldetor.freshmarket.module.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.base.BaseDialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CommonDialog extends BaseDialogFragment {

    private TextView titleView;
    private TextView messageView;
    private ImageView closeView;

    private String title;
    private String message;

    /**
     * The keys "title" and "msg" must match the ones read in initData.
     */
    public static CommonDialog newInstance(String title, String message) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", message);

        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    protected void loadData() {
        // An empty title collapses its view with GONE, so no blank line is left above the message.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (StringUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    @Override
    protected void initData() {
        // With no arguments, both fields stay null and loadData hides both text views.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            message = getArguments().getString("msg");
        }
    }

    @Override
    protected void initDialog(Dialog dialog) {
        // Taps outside the dialog do not dismiss it; the close icon does.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initViews(View rootView) {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Dismissing with state loss allowed means a click after the host's state has been
                // saved does not throw.
                dismissAllowingStateLoss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);
        // Gives the title view scrolling movement, so text taller than the view can be scrolled.
        titleView.setMovementMethod(ScrollingMovementMethod.getInstance());

        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }
}
