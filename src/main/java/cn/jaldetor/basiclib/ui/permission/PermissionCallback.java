package cn.jaldetor.basiclib.ui.permission;

/**
 * 权限申请回调
 */
public interface PermissionCallback {

    /**
     * 申请的权限全部已授予
     */
    void onPermissionGranted();

    /**
     * 有权限被拒绝，message为被拒绝的权限，以逗号分隔
     */
    void onPermissionDenied(String message);

    /**
     * 单个权限的结果，result为PackageManager.PERMISSION_GRANTED或PERMISSION_DENIED
     */
    default void onPermissionResult(String permission, int result) {
    }

    /**
     * 申请结束，在onPermissionGranted或onPermissionDenied之后
     */
    default void onPermissionEnd() {
    }
}
