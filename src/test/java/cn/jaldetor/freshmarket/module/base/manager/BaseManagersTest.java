package cn.jaldetor.freshmarket.module.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseManagersTest {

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
        ShadowLooper.idleMainLooper();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityStackFinishesEveryPushedActivity() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack stack = ActivityStack.peekInstance();
        stack.push(first);
        stack.push(second);
        stack.remove(first);
        stack.finishAll();
        assertFalse(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
