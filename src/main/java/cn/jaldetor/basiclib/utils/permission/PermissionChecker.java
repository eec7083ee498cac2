package cn.jaldetor.basiclib.utils.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import cn.jaldetor.basiclib.ui.permission.PermissionCallback;

/**
 * 运行时权限检查与申请。PermissionContextHolder.init须先调用
 */
public class PermissionChecker {

    private static final String TAG = "cn.jaldetor.basiclib.permission";
    private static final int REQUEST_CODE = 0x66;

    /**
     * True only when every permission is granted, and on Xiaomi also allowed by MIUI's own switch.
     */
    public boolean checkPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission, ContextCompat.checkSelfPermission(
                    PermissionContextHolder.getInstance().getContext(), permission))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the user through a headless fragment added to activity; the callback hears the result.
     */
    public void requestPermissions(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    private static boolean isGranted(String permission, int result) {
        return result == PackageManager.PERMISSION_GRANTED && MiuiPermissionUtils.isPermissionAllowed(permission);
    }

    public static class RequestFragment extends Fragment {

        private PermissionCallback callback;
        private String[] permissions;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] results, @NonNull int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A fragment the system recreated has lost its callback, so nobody waits for it.
            if (callback == null) {
                return;
            }
            // An interrupted request brings empty arrays; then every permission counts as denied.
            StringBuilder denied = new StringBuilder();
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && isGranted(permissions[i], grantResults[i]);
                callback.onPermissionResult(permissions[i],
                        granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (!granted) {
                    denied.append(denied.length() > 0 ? "," : "").append(permissions[i]);
                }
            }
            if (denied.length() == 0) {
                callback.onPermissionGranted();
            } else {
                callback.onPermissionDenied(denied.toString());
            }
            callback.onPermissionEnd();
        }
    }
}
