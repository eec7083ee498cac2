/*
 * Tests the login screen's two entry paths against a backend started once per class. The first
 * test shows that WeChat login is refused without WeChat installed, and that a visitor login shows
 * a new visitor and adds one row to the backend's visitors table. The second test sends a WeChat
 * login answer into the app. WXEntryActivity then starts the login screen with the code, which
 * logs in the shop user and shows its name, id and invite code.
 */
package cn.jaldetor.freshmarket.module.user;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.jaldetor.freshmarket.R;
import cn.jaldetor.freshmarket.module.user.login.view.LoginActivity;
import cn.jaldetor.freshmarket.wxapi.WXEntryActivity;
import cn.jaldetor.stubs.host.AppStart;
import cn.jaldetor.stubs.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = UserTestSupport.startBackend();
    }

    @Test
    public void wechatLoginSaysNoWechatAndVisitorLoginShowsTheNewVisitor() throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView user = activity.findViewById(R.id.tv_login_user);
        TextView message = activity.findViewById(R.id.tv_login_message);

        activity.findViewById(R.id.btn_login_wechat).performClick();
        // This is checked with no wait, so the message is set as soon as the button is clicked.
        assertEquals("未安装微信, 无法微信登录", message.getText().toString());

        activity.findViewById(R.id.btn_login_visitor).performClick();
        // The invite code is empty for a new visitor, which is why the expected text ends after
        // the label.
        assertEquals("游客1 (ID 900001) 邀请码 ", UserTestSupport.waitForChange(user, "未登录"));
        assertEquals("登录成功", message.getText().toString());
        // One visitor row shows that exactly one visitor was created by the click.
        assertEquals(1, server.state().table("visitors").size());
    }

    @Test
    public void wechatAnswerLogsTheShopUserInWithItsCode() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.sendWechatLogin(app, "wx-code-1");
        // The WeChat answer starts WXEntryActivity, and that recorded intent is used to build it.
        Intent fromWechat = Shadows.shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup();
        // Building WXEntryActivity starts the login screen, and the intent it recorded must carry
        // the code under "code".
        Intent toLogin = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("wx-code-1", toLogin.getStringExtra("code"));

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        TextView user = activity.findViewById(R.id.tv_login_user);
        assertEquals("小鲜 (ID 1001) 邀请码 FM1001", UserTestSupport.waitForChange(user, "未登录"));
    }
}
