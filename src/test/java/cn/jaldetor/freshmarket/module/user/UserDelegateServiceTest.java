/*
 * Checks that the user service, fetched through the "/user/service_data" route, reflects a login
 * made on the login screen and forgets it once cleared. The service reports no login before the
 * screen logs in with a WeChat code. After that it must give the backend's access token, the user
 * id, nick name and rank "A". Saving rank "B" flips isRankNotA, and clearUserInfo must leave no
 * login and a null token.
 */
package cn.jaldetor.freshmarket.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import cn.jaldetor.freshmarket.R;
import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;
import cn.jaldetor.freshmarket.module.user.login.view.LoginActivity;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDelegateServiceTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = UserTestSupport.startBackend();
    }

    @Test
    public void codeLoginIsKeptByTheUserServiceUntilCleared() throws InterruptedException {
        // The route returns the user service instance, the same one the login screen's result is
        // checked against below.
        IUserDelateService service = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        assertFalse(service.isLoggedIn());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("code", "wx-code-1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        TextView user = activity.findViewById(R.id.tv_login_user);
        // Waiting for the shown user ensures the login has completed before the service is
        // queried.
        assertEquals("小鲜 (ID 1001) 邀请码 FM1001", UserTestSupport.waitForChange(user, "未登录"));

        assertTrue(service.isLoggedIn());
        // The token must be the one the backend issued for this login, read from the backend's
        // user record.
        assertEquals(server.state().user().getString("access_token"), service.getAccessToken());
        assertEquals(1001, service.getUserId());
        assertEquals("小鲜", service.getUserInfo().nick_name);
        assertEquals("A", service.getRankHeader());
        // With rank "A", isRankNotA is false; saving "B" below makes it true.
        assertFalse(service.isRankNotA());

        service.saveRankHeader("B");
        assertTrue(service.isRankNotA());
        service.clearUserInfo();
        assertFalse(service.isLoggedIn());
        // After clearing, the token reads back as null as well as the login flag being false.
        assertNull(service.getAccessToken());
    }
}
