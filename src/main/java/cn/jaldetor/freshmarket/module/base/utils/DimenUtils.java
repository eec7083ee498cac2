package cn.jaldetor.freshmarket.module.base.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸转换与提示
 */
public class DimenUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void showToast(String text) {
        ToastUtil.showText(text);
    }
}
