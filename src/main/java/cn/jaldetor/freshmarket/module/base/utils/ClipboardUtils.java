/*
 * Copies text to the system clipboard as plain text labelled with the app name, using the
 * application context held in DeviceInfo.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import cn.jaldetor.basiclib.utils.StringUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.jaldetor.freshmarket.module.base.R;

/**
 * 剪贴板工具类
 */
public class ClipboardUtils {

    /**
     * 将文本复制到剪切板
     *
     * @param text
     */
    public static void copyToClipboard(String text) {
        // Empty text, or a DeviceInfo.appContext that hasn't been set yet, returns without
        // touching the clipboard.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        
        if (DeviceInfo.appContext == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) DeviceInfo.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(DeviceInfo.appContext.getString(R.string.app_name), text);
            clipboard.setPrimaryClip(clip);
        }

    }
}
