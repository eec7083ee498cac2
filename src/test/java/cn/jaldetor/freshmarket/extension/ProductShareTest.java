/*
 * Drives ProductShareActivity against the test backend twice. First it is opened by ARouter path
 * with a known sku, and the test checks the tabs, the description and the toast from the session
 * share. Then it is built directly with an unknown sku, and the test waits for it to close with
 * the error toast.
 */
package cn.jaldetor.freshmarket.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.extension.share.view.ProductShareActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductShareTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /**
     * A product's share shows its text and images and its poster as two tabs; sharing says WeChat
     * is missing. A product the backend does not know shows the error and closes the share.
     */
    @Test
    public void productShareShowsTheGoodsAndAnUnknownProductCloses() throws InterruptedException {
        // The sku extra is the only input the page needs; the started intent is then taken from
        // the shadow.
        ARouter.getInstance().build("/extension/product_share").withString("sku", "10001").navigation();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProductShareActivity activity = Robolectric.buildActivity(ProductShareActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tl_indicator);
        // Tabs and description exist only after the backend answers, so both are polled together;
        // findViewById returns null before then.
        assertTrue(TestBackend.waitFor(() -> tabs.getTabCount() == 2 && activity.findViewById(R.id.tv_description) != null));
        // The description joins name, selling text and price.
        assertEquals("红富士苹果 脆甜多汁 约1kg ¥10.9", ((TextView) activity.findViewById(R.id.tv_description)).getText().toString());
        activity.findViewById(R.id.ll_session).performClick();
        // No chat client is installed under Robolectric, so the share click only shows this toast.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Built without ARouter; an intent with just the sku extra is enough.
        ProductShareActivity unknown = Robolectric.buildActivity(ProductShareActivity.class,
                new Intent().putExtra("sku", "99999")).setup().get();
        // The page finishes itself after the failed load, so isFinishing is polled before the
        // toast is read.
        assertTrue(TestBackend.waitFor(unknown::isFinishing));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }
}
