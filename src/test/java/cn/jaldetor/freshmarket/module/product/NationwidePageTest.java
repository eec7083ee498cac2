package cn.jaldetor.freshmarket.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.freshmarket.MainActivity;
import cn.jaldetor.freshmarket.module.base.providers.IPostionDelegateService;
import cn.jaldetor.freshmarket.module.product.search.ProductSearchActivity;
import cn.jaldetor.freshmarket.module.product.view.HomePageNationwideFragment;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NationwidePageTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("freshmarket.server", BackendServer.start(0).baseUrl());
    }

    /** The first view under root showing the text, or null. */
    static View findText(View root, String text) {
        // contentEquals compares against the CharSequence from getText, which may be a Spannable.
        // String.equals would fail on that.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            // Children are searched in order, depth first, so the first match in view order is
            // returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the launcher on the nationwide tab and gives that page's view. */
    private static View openPage() {
        ((IPostionDelegateService) ARouter.getInstance().build("/position/service_location").navigation()).setInterval(1);
        // The "tab_name" extra picks the tab the launcher opens on.
        Intent intent = new Intent().putExtra("tab_name", "nationwide");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // page stays null if the nationwide fragment is absent, and callers then fail on their
            // first lookup.
            if (f instanceof HomePageNationwideFragment) page = f.getView();
        }
        return page;
    }

    @Test
    public void nationwideTabShowsMenuSeckillAndTheChosenMatchsProducts() throws InterruptedException {
        final View root = openPage();
        RecyclerView menu = root.findViewById(R.id.fml_menu);
        // The float menu has the seckill group and the nationwide products' group.
        assertTrue(HomePageListTest.waitFor(() -> menu.isShown() && menu.getAdapter().getItemCount() == 2
                && findText(menu, "秒") != null && findText(menu, "荐") != null));
        // The seckill strip lists the matches; choosing the 10:00 match brings its products in.
        assertTrue(HomePageListTest.waitFor(() -> findText(root, "10:00") != null));
        // Before a match is chosen, the banana is not shown, so its appearance later comes from
        // the click.
        assertTrue(findText(root, "海南香蕉") == null);
        View match = findText(root, "10:00");
        while (!(match.getParent() instanceof RecyclerView)) match = (View) match.getParent();
        // The click goes to the item climbed to above, the RecyclerView's direct child that holds
        // the "10:00" text.
        match.performClick();
        assertTrue(HomePageListTest.waitFor(() -> findText(root, "海南香蕉") != null));
    }

    @Test
    public void tappingTheSearchTextOpensSearchWithTheHotWord() throws InterruptedException {
        // The page's answer fills the search bar with its hot word; tapping that text opens search.
        TextView search = openPage().findViewById(R.id.tv_title_search);
        // The search bar text comes from the page's backend answer, so it is polled.
        assertTrue(HomePageListTest.waitFor(() -> "散养土鸡蛋".contentEquals(search.getText())));
        search.performClick();
        // next captures the search Intent started by the tap, and the hot word comes through as an
        // extra.
        Intent started = GroupInfoTest.next(ProductSearchActivity.class);
        assertNotNull(started);
        assertEquals("散养土鸡蛋", started.getStringExtra("hot_word"));
    }
}
