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

    /**
     * The screen size DeviceInfo keeps for the app; the context is not needed for it.
     */
    public static int getScreenWidth(Context context) {
        return DeviceInfo.getScreenWidth();
    }

    public static int getScreenHeight(Context context) {
        return DeviceInfo.getScreenHeight();
    }

    public static void showToast(String text) {
        ToastUtil.showText(text);
    }
}
