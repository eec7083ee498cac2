package cn.jaldetor.freshmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.api.IApplicationDelegateService;
import cn.jaldetor.freshmarket.module.base.router.Router;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appBootsThroughRouterAndLauncherShowsTabBar() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FreshMarketApplication);
        assertNotNull(AppContextHolder.getApplication());
        assertNotNull(Router.getInstance());

        IApplicationDelegateService delegate = (IApplicationDelegateService)
                ARouter.getInstance().build("/base/application_delegate_service").navigation();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_bar).getVisibility());
        assertSame(main, delegate.getTopActivity());
    }
}
