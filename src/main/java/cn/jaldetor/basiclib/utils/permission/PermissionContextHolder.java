/*
 * Keeps one application Context for the permission utilities. It is set by the first init call,
 * and getInstance returns null until then.
 */
package cn.jaldetor.basiclib.utils.permission;

import android.content.Context;

public class PermissionContextHolder {

    private Context appContext;

    private static PermissionContextHolder instance;

    private PermissionContextHolder(Context context) {
        if (context == null)
            throw new NullPointerException("context is null");

        // Keeping the application context avoids holding an Activity beyond its lifetime.
        this.appContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        // Calls after the first are ignored, so the first context passed wins.
        if (instance == null) {
            synchronized (PermissionContextHolder.class) {
                if (instance == null) {
                    instance = new PermissionContextHolder(context);
                }
            }
        }
    }

    public static PermissionContextHolder getInstance() {
        return instance;
    }

    Context getContext() {
        return appContext;
    }

    String getPackageName() {
        return appContext.getPackageName();
    }
}
