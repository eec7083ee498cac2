/*
 * Builds one centered, short-duration toast from a custom layout and keeps its text view, so each
 * showNotice call puts new text on that view and shows the same toast instance again.
 */
package cn.jaldetor.freshmarket.module.position.address.widget.toastview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldetor.freshmarket.module.position.R;

public class AddressSubmnitNoticeToast {

    private TextView textView;
    private Toast toast;

    public AddressSubmnitNoticeToast(Context context) {
        View view = View.inflate(context, R.layout.position_address_submmit_notice_toast, null);
        textView = (TextView) view.findViewById(R.id.tv_toast_notice);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public void showNotice(String notice) {
        textView.setText(notice);
        toast.show();
    }
}
