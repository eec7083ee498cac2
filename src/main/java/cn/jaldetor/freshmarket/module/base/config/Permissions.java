package cn.jaldetor.freshmarket.module.base.config;

/**
 * 权限列表
 */

public final class Permissions {


    /**
     * 必须权限列表
     */
    public static final String[] requiredPermissions = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION"
    };
}
