/*
 * Starts the base module through BaseInitService before each test, passing empty lists to the SDK
 * and debug-tool steps. It then checks two managers in the Robolectric app: WeChatShare when no
 * WeChat client is installed, and ActivityStack as it tracks the activities that are set up.
 */
package cn.jaldetor.freshmarket.module.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import cn.jaldetor.freshmarket.module.base.impl.BaseInitService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseManagersTest {

    /**
     * Runs init, initSdks and initDebugTools in this order on the test application before each
     * test.
     */
    @Before
    public void startBaseModule() {
        Application app = RuntimeEnvironment.getApplication();
        BaseInitService service = new BaseInitService();
        service.init(app);
        service.initSdks(app, new ArrayList<String>());
        service.initDebugTools(app, new ArrayList<String>());
    }

    @Test
    public void weChatShareWithoutWeChatAppSendsNothingAndAsksToInstall() {
        assertFalse(WeChatShare.isWeChatAvailable());
        assertNull(WeChatShare.shareImage("http://127.0.0.1/a.png"));
        // The toast goes through the main looper, so the looper is idled before the toast text is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityStackFinishesTheActivitiesStillOpen() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack stack = ActivityStack.peekInstance();
        // The activity set up last is the top of the stack.
        assertSame(second, stack.peek());

        // first is destroyed without being finished, so finishAll leaves it alone and finishes
        // only second, which is still open.
        first.pause().stop().destroy();
        stack.finishAll();
        assertFalse(first.get().isFinishing());
        assertTrue(second.isFinishing());
    }
}
