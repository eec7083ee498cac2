package cn.jaldetor.freshmarket.module.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 设备标识(uuid, 序列号)读写时共用的锁
 */
public class IdLock {

    /**
     * True when this app's process runs in the foreground.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
