/*
 * Builds order-screen dialogs on top of LoadingDialog2: a notice with an optional title, detail
 * and up to two buttons, plus two loading dialogs. Each static method inflates its own layout,
 * fills it and hands it to the dialog through setContentView. The notice and the plain loading
 * dialog are shown before the method returns. The pay loading dialog is returned unshown, so the
 * caller must call show on it.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.widgets.dialogs.LoadingDialog2;
import cn.jaldetor.freshmarket.module.order.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class OrderDialogs {
    /**
     * 订单未到达弹窗
     * Order has not arrived dialog
     */
    public static void showNotArriveDialog(Activity parent, String title, String detail,
                                           String cancelTitle, View.OnClickListener cancelCallback,
                                           String okTitle, View.OnClickListener okCallback,
                                           boolean couldCancel) {
        // A new dialog is built on every call; nothing is cached, so repeated calls stack separate
        // dialogs.
        LoadingDialog2 dialog = new LoadingDialog2(parent);
        View contentView = LayoutInflater.from(parent).inflate(R.layout.order_layout_not_arrive_dialog, null);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_not_arrive_title);
        TextView tv_detail = (TextView) contentView.findViewById(R.id.tv_not_arrive_detail);
        View btn_box = contentView.findViewById(R.id.not_arrive_double_btn_box);
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.not_arrive_btn_cancel);
        TextView btn_ok = (TextView) contentView.findViewById(R.id.not_arrive_btn_ok);
        // An empty title hides the title view instead of leaving a blank line; the detail view
        // follows the same rule.
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(detail)) {
            tv_detail.setText(detail);
        } else {
            tv_detail.setVisibility(View.GONE);
        }
        // With both button titles empty the whole two-button row is hidden; with only one empty,
        // just that button is hidden further down.
        if (StringUtils.isEmpty(cancelTitle) && StringUtils.isEmpty(okTitle)) {
            btn_box.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(cancelTitle)) {
            btn_cancel.setText(cancelTitle);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trace enter and exit calls bracket the whole handler, so every path
                    // through it must reach the exit call.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The dialog is dismissed before the callback runs, so the callback sees it
                    // already closed; a null callback only dismisses.
                    dialog.dismiss();
                    if (cancelCallback != null) {
                        cancelCallback.onClick(v);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            btn_cancel.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(okTitle)) {
            btn_ok.setText(okTitle);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dialog.dismiss();
                    if (okCallback != null) {
                        okCallback.onClick(v);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            btn_ok.setVisibility(View.GONE);
        }
        // Cancelability comes straight from the caller's flag, independent of which buttons are
        // shown.
        dialog.setCancelable(couldCancel);
        dialog.setContentView(contentView, false, true);
        dialog.show();
    }

    public static LoadingDialog2 createPayLoadingDialog(Activity activity, String message) {
        LoadingDialog2 dialog = new LoadingDialog2(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.order_layout_order_pay_loading, null);
        // The content is fixed at 120 by 80 dp, converted to pixels by DimenUtils for the current
        // screen density.
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(DimenUtils.dpToPx(120.0F), DimenUtils.dpToPx(80.0F));
        view.setLayoutParams(layoutParams);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_loading_text);
        tvMessage.setText(message);
        dialog.setContentView(view, false, true);
        // Not cancelable, so it stays until the caller dismisses it, typically when the payment
        // step finishes.
        dialog.setCancelable(false);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        dialog.getDialog().getWindow().getAttributes().dimAmount = 0.0f;
        return dialog;
    }

    public static LoadingDialog2 createLoadingDialog(Activity activity, boolean showShadow) {
        LoadingDialog2 dialog = new LoadingDialog2(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.order_layout_loading_view, null);
        dialog.setContentView(contentView, false, true);
        // Cancelability is taken from the showShadow argument.
        dialog.setCancelable(showShadow);
        dialog.show();
        return dialog;
    }
}
