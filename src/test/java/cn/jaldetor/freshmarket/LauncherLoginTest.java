/*
 * Walks a login round trip against the test backend. Launching MainActivity on the mine tab starts
 * LoginActivity, and a visitor login fills the nickname. Logging out from settings hides the
 * nickname and starts the login page again, and a second visitor login shows the next visitor
 * name. Each answer arrives later, so every check is polled through TestBackend.waitFor.
 */
package cn.jaldetor.freshmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.setting.view.SettingsActivity;
import cn.jaldetor.freshmarket.module.user.login.view.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LauncherLoginTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before the app starts, so the app is pointed at the backend from its first
        // request.
        TestBackend.start();
    }

    @Test
    public void launcherOpensTheLoginPageTheMineTabFollowsTheLoginAndLogoutOpensItAgain() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The tab_name extra opens the mine tab directly.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("tab_name", "mine");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // getNextStartedActivity takes the intent off the shadow's queue, so the later call sees
        // the one started after logout.
        Intent login = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Held across both logins; the same MainActivity is watched throughout.
        TextView nickname = main.findViewById(R.id.tv_nickname);
        Robolectric.buildActivity(LoginActivity.class, login).setup().get().findViewById(R.id.btn_login_visitor).performClick();
        // The backend numbers visitors in one run, so the first login shows 游客1 and the second
        // 游客2.
        assertTrue(TestBackend.waitFor(() -> nickname.isShown() && "游客1".equals(nickname.getText().toString())));

        // 设置 → 退出登录 empties the mine page and shows the login page again, to log in at once
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.tv_setting_logout).performClick();
        // Logout is applied later, so the test waits for the nickname to be gone.
        assertTrue(TestBackend.waitFor(() -> nickname.getVisibility() == View.GONE));
        login = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup().get().findViewById(R.id.btn_login_visitor).performClick();
        assertTrue(TestBackend.waitFor(() -> nickname.isShown() && "游客2".equals(nickname.getText().toString())));
    }
}
