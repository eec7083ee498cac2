/*
 * Runs a two-permission request through PermissionChecker on a Robolectric activity and records
 * the callback order. Each permission gets one onPermissionResult with its grant code, then
 * onPermissionDenied names the refused one, then onPermissionEnd follows. onPermissionGranted is
 * not called, since one permission was refused.
 */
package cn.jaldetor.basiclib.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import cn.jaldetor.basiclib.ui.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    @Test
    public void requestReportsEachResultThenDenialAndEnd() {
        // The holder gets the application before the checker is used.
        PermissionContextHolder.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        PermissionChecker checker = new PermissionChecker();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE};
        // A fresh Robolectric app holds neither permission, so the check is false.
        assertFalse(checker.checkPermissions(permissions));

        final List<String> events = new ArrayList<>();
        checker.requestPermissions(activity, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                events.add("granted");
            }

            @Override
            public void onPermissionDenied(String message) {
                events.add("denied " + message);
            }

            @Override
            public void onPermissionResult(String permission, int result) {
                events.add(permission + "=" + result);
            }

            @Override
            public void onPermissionEnd() {
                events.add("end");
            }
        }, permissions);
        // The shadow keeps the request the checker made. Its request code and permissions are fed
        // back through the activity so the answer matches that request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, as the recorded codes show.
        assertEquals("[android.permission.CAMERA=0, android.permission.CALL_PHONE=-1, "
                + "denied android.permission.CALL_PHONE, end]", events.toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // After the app is granted both permissions the check turns true, so it reads the current
        // state rather than the earlier denial.
        assertTrue(checker.checkPermissions(permissions));
    }
}
