/*
 * Tests the second-level category screen, opened through its route the way a caller elsewhere in
 * the app would. openFruitCategory first sets the position service's interval to 1, navigates with
 * category c100, group g101 and a title, and builds the activity from the recorded intent. The
 * test checks the group tabs and the first group's products. It then routes a
 * group_second_category link for group g102 and checks that the resulting page shows its title and
 * has its pager on the second tab. The backend is started directly on a free port, and its URL is
 * published as a system property.
 */
package cn.jaldetor.freshmarket.module.product;

import static cn.jaldetor.freshmarket.module.product.HomePageListTest.waitFor;
import static cn.jaldetor.freshmarket.module.product.NationwidePageTest.findText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.providers.IPostionDelegateService;
import cn.jaldetor.freshmarket.module.base.router.Router;
import cn.jaldetor.freshmarket.module.product.view.SecondCategoryProductActivity;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SecondCategoryTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server take any free port; its base URL goes into the
        // "freshmarket.server" property before any activity is built.
        System.setProperty("freshmarket.server", BackendServer.start(0).baseUrl());
    }

    /** Opens the fruit category on its apples group through the route, as an atom does. */
    static View openFruitCategory() {
        ((IPostionDelegateService) ARouter.getInstance().build("/position/service_location").navigation()).setInterval(1);
        // The two ids pick category c100 and its group g101, and the title is passed as an extra
        // that reaches the activity.
        ARouter.getInstance().build("/product/second_category").withString("firstCategoryId", "c100")
                .withString("secondCategoryId", "g101").withString("title", "新鲜水果").navigation();
        // The activity is built from the intent that the route navigation recorded on the
        // application, so the route's extras are what the screen receives.
        Activity activity = Robolectric.buildActivity(SecondCategoryProductActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        return activity.getWindow().getDecorView();
    }

    @Test
    public void secondCategoryShowsItsGroupsAndTheChosenGroupsProducts() throws InterruptedException {
        View root = openFruitCategory();
        // The category's groups are its tabs; the first tab lists the apples group's products.
        assertTrue(waitFor(() -> findText(root, "苹果梨橙") != null && findText(root, "香蕉") != null
                && findText(root, "红富士苹果") != null));

        // A group_second_category link opens the page (its group-buy variant) with its title, on
        // the group asked.
        Router.getInstance().route("freshmarket://app/product/group_second_category?firstCategoryId=c100&secondCategoryId=g102&title=水果");
        // The activity is built from the intent that the link's routing started, as picked out by
        // GroupInfoTest.next.
        View linked = Robolectric.buildActivity(SecondCategoryProductActivity.class,
                GroupInfoTest.next(SecondCategoryProductActivity.class)).setup().get().getWindow().getDecorView();
        ViewPager pager = linked.findViewById(R.id.vp_homepage_product);
        // Current item 1 is the second tab, so the link's group g102, not the first group, must be
        // the one selected.
        assertTrue(waitFor(() -> findText(linked, "水果") != null && pager.getAdapter() != null && pager.getCurrentItem() == 1));
    }
}
