package cn.jaldetor.freshmarket.module.product;

import cn.jaldetor.freshmarket.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.jaldetor.freshmarket.MainActivity;
import cn.jaldetor.freshmarket.module.base.providers.IPostionDelegateService;
import cn.jaldetor.freshmarket.module.product.view.HomePageFragment;
import cn.jaldetor.freshmarket.module.product.view.ProductFragment;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomePageListTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("freshmarket.server", BackendServer.start(0).baseUrl());
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return TestBackend.waitFor(condition);
    }

    @Test
    public void homeTabShowsCategoryTabsAndTheirProducts() throws InterruptedException {
        // The address is located: the home page loads its categories.
        ((IPostionDelegateService) ARouter.getInstance().build("/position/service_location").navigation()).setInterval(1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment home = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) home = (HomePageFragment) f;
        }
        ViewPager pager = home.getView().findViewById(R.id.vp_homepage_product);
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        final HomePageFragment page = home;
        assertTrue(waitFor(() -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                RecyclerView list = f instanceof ProductFragment && f.getView() != null ? f.getView().findViewById(R.id.rv_product_list) : null;
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return true;
            }
            return false;
        }));

        // another tab, then back to the home tab: the same page shows again
        activity.findViewById(R.id.tab_mine).performClick();
        activity.findViewById(R.id.tab_home).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isVisible());
        assertEquals(pager, home.getView().findViewById(R.id.vp_homepage_product));
    }
}
