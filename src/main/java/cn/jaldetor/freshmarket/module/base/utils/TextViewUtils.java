package cn.jaldetor.freshmarket.module.base.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 文本控件帮助
 */
public class TextViewUtils {

    /**
     * Shows text, or hides the view when there is none.
     */
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
