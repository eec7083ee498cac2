/*
 * Drives UpgradeManager against a backend that is started once for the class. Raising the
 * backend's latest version makes a check pop an alert dialog, and its negative button records that
 * version as skipped. A second check, run with the flag reset, writes the upgrade flag to the
 * "mryx_user" preferences but shows no dialog. A successful patch result fed to
 * HotFixResultService then sets the hot-fix flag in the same preferences. The backend state,
 * UpgradeManager's static values and the preferences carry over between these steps, so they run
 * in this order in one method.
 */
package cn.jaldetor.freshmarket.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.extension.upgrade.UpgradeManager;
import cn.jaldetor.freshmarket.hotfix.HotFixResultService;
import cn.jaldetor.stubs.server.BackendServer;

import com.tencent.tinker.lib.service.PatchResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * One instance serves every test in the class; it is started in startBackend and not stopped
     * here.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    /**
     * The app (1.0.0) is current with the seed; a newer version on the backend is offered until
     * the user skips it. A successful patch result is kept by UpgradeManager.
     */
    @Test
    public void upgradeOfferedUntilSkippedAndPatchResultKept() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpgradeManager manager = UpgradeManager.getInstance(activity);
        // Putting a latestVersion above the app's version into the backend state is what lets
        // checkUpgrade find an upgrade.
        server.state().object("share_materials").getJSONObject("upgrade").put("latestVersion", "9.9.0");
        manager.checkUpgrade(activity);
        // The dialog only appears once the backend has answered, so the test polls for it rather
        // than asserting at once.
        assertTrue(TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本上线：分享更方便", Shadows.shadowOf(dialog).getMessage().toString());
        assertEquals(1, UpgradeManager.getUpgradePopCnt());
        // The skipped version is stored asynchronously after this click, so it is polled for
        // rather than read at once.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(TestBackend.waitFor(() -> "9.9.0".equals(UpgradeManager.getSkippedVersion())));

        // Clears the recorded dialog so the null check below can only see a dialog from the second
        // check.
        ShadowAlertDialog.reset();
        // Starts the second check from a false flag, so the poll below passes only once that check
        // turns it true again.
        UpgradeManager.setShouldUpgrade(false);
        SharedPreferences prefs = activity.getSharedPreferences("mryx_user", Context.MODE_PRIVATE);
        manager.checkUpgrade(activity);
        assertTrue(TestBackend.waitFor(() -> prefs.getBoolean("isShouldUpgrade", false)));
        // The latest version is still the skipped 9.9.0, so no dialog is offered even though the
        // upgrade flag is set.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The flag must be unset here so that the final assertion proves onPatchResult is what
        // wrote it.
        assertFalse(prefs.getBoolean("isHotFixApplied", false));
        PatchResult result = new PatchResult();
        result.isSuccess = true;
        Robolectric.setupService(HotFixResultService.class).onPatchResult(result);
        assertTrue(prefs.getBoolean("isHotFixApplied", false));
    }
}
