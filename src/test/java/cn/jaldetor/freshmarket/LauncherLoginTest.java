package cn.jaldetor.freshmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;
import cn.jaldetor.freshmarket.module.user.login.view.LoginActivity;

import com.alibaba.android.arouter.launcher.ARouter;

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
        TestBackend.start();
    }

    @Test
    public void launcherOpensTheLoginPageAndTheMineTabFollowsTheLogin() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("tab_name", "mine");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent login = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        TextView nickname = main.findViewById(R.id.tv_nickname);
        Robolectric.buildActivity(LoginActivity.class, login).setup().get().findViewById(R.id.btn_login_visitor).performClick();
        assertTrue(TestBackend.waitFor(() -> nickname.isShown() && "游客1".equals(nickname.getText().toString())));

        ((IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation()).clearUserInfo();
        assertTrue(TestBackend.waitFor(() -> nickname.getVisibility() == View.GONE));
    }
}
