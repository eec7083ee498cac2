/*
 * Shows a small popup with an address string just below an anchor view, lifted so it overlaps the
 * anchor a little. The popup window and its text view are built on the first show call and reused
 * afterwards. setAddress and setEnabled must be called before show: show reads the stored address
 * on every call and returns at once while the enabled flag is false. Tapping the popup clears that
 * flag and dismisses it, so later show calls do nothing until setEnabled(true) is called again.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.product.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class AddressPopup {

    private PopupWindow popupWindow;
    private String address;
    private int offset = 0;

    public void show(Activity activity, View atView){
        // Stops the popup from being attached to an activity that is already finishing.
        if (atView == null || activity == null || activity.isFinishing()) {
            return;
        }

        if (!enabled) {
            return;
        }

        if (popupWindow == null) {

            View view = activity.getLayoutInflater().inflate(R.layout.product_layout_address_popup, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addressView = view.findViewById(R.id.tv_address_msg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Clearing the flag before dismissing keeps the popup from showing again until
                    // a caller enables it.
                    enabled = false;
                    dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        // Because the popup is neither focusable nor closed by outside touches, it goes away only
        // through its own tap or through dismiss().
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        addressView.setText(address);
        try {
            // The content is measured with no size limit so that its natural width is known before
            // it is shown.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = popupWindow.getContentView().getMeasuredWidth();
            int offX = (width - atView.getWidth()) / 2;
            // This is a quarter of the anchor's height, passed negated below. For example, a
            // 40px-high anchor lifts the popup by 10px over its bottom edge.
            int offY = atView.getHeight()/4;
            popupWindow.showAsDropDown(atView, 0, -offY);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismiss() {
        // Does nothing before the first show or when the popup is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Defaults to false, so nothing is shown until setEnabled(true) is called.
     */
    private boolean enabled;

    private TextView addressView;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
