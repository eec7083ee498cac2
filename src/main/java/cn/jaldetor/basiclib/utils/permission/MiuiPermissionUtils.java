/*
 * Opens the screen where the user can grant this app's permissions, and checks whether a
 * permission is blocked at the app-ops level. On Xiaomi devices it targets the MIUI
 * security-center permission editor, picking the activity from the MIUI version read through
 * getprop; other devices get the standard app-details settings screen. Package name and context
 * come from PermissionContextHolder, so PermissionContextHolder.init must run before any method
 * here, or getInstance returns null.
 */
package cn.jaldetor.basiclib.utils.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.AppOpsManagerCompat;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MiuiPermissionUtils {
    public static void openPermissionSettings(Context context) {
        if (context == null) {
            return;
        }

        Intent intent;
        // Exact, case-sensitive match on the manufacturer string.
        switch (Build.MANUFACTURER) {
            case "Xiaomi":
                intent = getPermissionSettingsIntent();
                break;
            default:
                intent = getAppDetailsIntent();
                break;
        }

        if (intent != null) {
            // NEW_TASK is required when the context is not an Activity, such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the MIUI editor activity is absent on this build, startActivity throws, and the
            // code retries with the plain app-details screen.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                intent = getAppDetailsIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static Intent getPermissionSettingsIntent() {
        Intent intent;
        String miuiUiVersionName = getMiuiUiVersionName();
        // Only "V5" goes to app details; any other value, including null when getprop fails,
        // builds the MIUI editor intent. For example, "V6" or "V7" use
        // AppPermissionsEditorActivity, and "V8" uses PermissionsEditorActivity.
        if (isMiuiVersionNotV5(miuiUiVersionName)) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            if (isLegacyMiuiEditor(miuiUiVersionName)) {
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            } else {
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            }
            intent.putExtra("extra_pkgname", PermissionContextHolder.getInstance().getPackageName());
        } else {
            Uri packageURI = Uri.parse("package:" + PermissionContextHolder.getInstance().getPackageName());
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
        }

        return intent;
    }

    private static boolean isLegacyMiuiEditor(String miuiUiVersionName) {
        return TextUtils.equals("V6", miuiUiVersionName) || TextUtils.equals("V7", miuiUiVersionName);
    }

    private static boolean isMiuiVersionNotV5(String miuiUiVersionName) {
        return !TextUtils.equals(miuiUiVersionName, "V5");
    }

    private static Intent getAppDetailsIntent() {
        Uri uri = Uri.parse("package:" + PermissionContextHolder.getInstance().getPackageName());
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    // Reads the MIUI UI version name from system properties; null on I/O failure
    public static String getMiuiUiVersionName() {
        BufferedReader bufferedReader = null;
        try {
            // Runs getprop and reads the first output line; readLine returns null if there is no
            // output.
            Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            bufferedReader = new BufferedReader(new InputStreamReader((process.getInputStream())), 1024);
            String versionName = bufferedReader.readLine();
            bufferedReader.close();
            return versionName;
        } catch (IOException e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    public static boolean isPermissionAllowed(String permission) {
        boolean isAllowed = true;
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.equals("Xiaomi", manufacturer)) {
            // Maps the runtime permission to its app-op name. noteProxyOp returns the current
            // mode. Only MODE_IGNORED on API 23 or later counts as denied; non-Xiaomi devices
            // always report true.
            String op = AppOpsManagerCompat.permissionToOp(permission);
            int mode = AppOpsManagerCompat.noteProxyOp(PermissionContextHolder.getInstance().getContext(),op, PermissionContextHolder.getInstance().getPackageName());
            if (mode == AppOpsManager.MODE_IGNORED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isAllowed = false;
            }
        }
        return isAllowed;
    }
}
