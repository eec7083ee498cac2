/*
 * Boots the app under Robolectric and checks that the application, its context holder and Router
 * are ready. It then starts MainActivity from the launcher intent and checks that the tab bar and
 * its tabs are visible. It also checks that the application delegate service found through ARouter
 * reports that activity as top, and that a cart update posted on RxBus puts the count on the cart
 * badge.
 */
package cn.jaldetor.freshmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.event.CartUpdateEvent;

import cn.jaldetor.freshmarket.module.base.api.IApplicationDelegateService;
import cn.jaldetor.freshmarket.module.base.router.Router;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appBootsThroughRouterAndLauncherShowsTabBar() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class named in the manifest.
        assertTrue(app instanceof FreshMarketApplication);
        assertNotNull(AppContextHolder.getApplication());
        assertNotNull(Router.getInstance());

        // Looked up by path before the activity exists, so the later check shows its top activity
        // follows activities created afterwards.
        IApplicationDelegateService delegate = (IApplicationDelegateService)
                ARouter.getInstance().build("/base/application_delegate_service").navigation();
        // The package manager's launch intent starts the test the same way the launcher would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_bar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_share).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_account).getVisibility());
        assertSame(main, delegate.getTopActivity());

        CartUpdateEvent added = new CartUpdateEvent();
        added.setCount(2);
        RxBus.getInstance().post(added);
        // The bus delivers on the main looper, so it must run before the badge is read. A count of
        // 2 shows as "2".
        ShadowLooper.idleMainLooper();
        TextView badge = main.findViewById(R.id.main_cart_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }
}
