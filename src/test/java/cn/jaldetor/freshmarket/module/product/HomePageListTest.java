package cn.jaldetor.freshmarket.module.product;

import cn.jaldetor.freshmarket.TestBackend;

import static cn.jaldetor.freshmarket.module.product.NationwidePageTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

    static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server take any free port. The system property is set before any
        // launcher is built.
        server = BackendServer.start(0);
        System.setProperty("freshmarket.server", server.baseUrl());
    }

    /**
     * Polls until the condition holds or the wait gives up, and returns whether it held.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return TestBackend.waitFor(condition);
    }

    @Test
    public void homeTabShowsCategoryTabsAndTheirProducts() throws InterruptedException {
        // The address is located: the home page loads its categories.
        ((IPostionDelegateService) ARouter.getInstance().build("/position/service_location").navigation()).setInterval(1);
        // The location service's interval is set before the launcher is built.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment home = null;
        // Looks for the home fragment among the activity's top-level fragments. If there is none,
        // home stays null and the next line throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) home = (HomePageFragment) f;
        }
        ViewPager pager = home.getView().findViewById(R.id.vp_homepage_product);
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        final HomePageFragment page = home;
        // Product lists sit in child fragments of the home page. Any ProductFragment whose list
        // has at least one item ends the wait.
        assertTrue(waitFor(() -> {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                // A fragment's view is null until it has been created, so the list is looked up
                // only when the view exists.
                RecyclerView list = f instanceof ProductFragment && f.getView() != null ? f.getView().findViewById(R.id.rv_product_list) : null;
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return true;
            }
            return false;
        }));

        // another tab, then back to the home tab: the same page shows again
        activity.findViewById(R.id.tab_mine).performClick();
        activity.findViewById(R.id.tab_home).performClick();
        // Idling the main looper runs the pending tab changes before visibility is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(home.isVisible());
        // The same pager object shows that the home fragment kept its view rather than building a
        // new one.
        assertEquals(pager, home.getView().findViewById(R.id.vp_homepage_product));
    }

    /** A product row offers the promoter's earnings button to a member of rank B, not to one of rank A (the seed's). */
    @Test
    public void productRowsShowThePromotionButtonOnlyBelowRankA() throws InterruptedException {
        ((IPostionDelegateService) ARouter.getInstance().build("/position/service_location").navigation()).setInterval(1);
        for (String rank : new String[] {"B", "A"}) {
            // the home page's categories carry the user's rank; the vegetables tab is laid out next
            server.state().user().getJSONObject("rank").put("rank_header", rank);
            View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
            // The spinach row appears only after the vegetables tab is laid out, so the text is
            // polled.
            assertTrue(waitFor(() -> findText(root, "有机菠菜") != null));
            View row = findText(root, "有机菠菜");
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            // The rank is the assertion's message, so a failure names the pass that broke. "A"
            // expects GONE and "B" expects VISIBLE.
            assertEquals(rank, rank.equals("A") ? View.GONE : View.VISIBLE, row.findViewById(R.id.ll_promotion).getVisibility());
        }
    }
}
