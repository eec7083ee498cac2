/*
 * Checks the flash-sale screen by starting it through its ARouter route with a title, then
 * building the activity from the intent that the navigation recorded. A single poll waits until
 * both time slots show as labels, a product from the first slot is listed, and the description
 * text contains the expected phrase.
 */
package cn.jaldetor.freshmarket.module.product;

import static cn.jaldetor.freshmarket.module.product.NationwidePageTest.findText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.module.product.view.SeckillProductActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SeckillTest {

    @BeforeClass
    public static void startBackend() {
        // The returned server is not kept, because this test only reads the screen.
        TestBackend.start();
    }

    /** The slots are the tabs; the first slot's page lists its products under its description. */
    @Test
    public void seckillShowsTheSlotsAndTheFirstSlotsProducts() throws InterruptedException {
        // navigation() only records the start under Robolectric, so the recorded intent, carrying
        // the route's extras, is the one used to build the activity.
        ARouter.getInstance().build("/product/seckill").withString("title", "限时秒杀").navigation();
        Activity activity = Robolectric.buildActivity(SeckillProductActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        // All four conditions are checked in the same poll, so the test passes only once both the
        // tabs and the first slot's page have loaded.
        assertTrue(TestBackend.waitFor(() -> findText(root, "10:00") != null && findText(root, "20:00") != null
                && findText(root, "海南香蕉") != null
                && ((android.widget.TextView) root.findViewById(R.id.tv_desc)).getText().toString().contains("先到先得")));
    }
}
