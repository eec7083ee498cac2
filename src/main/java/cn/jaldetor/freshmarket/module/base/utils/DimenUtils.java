package cn.jaldetor.freshmarket.module.base.utils;

import android.content.res.Resources;

/**
 * 尺寸转换与提示
 */
public class DimenUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void showToast(String text) {
        ToastUtil.showText(text);
    }
}
