package cn.jaldetor.freshmarket.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.module.order.myOrder.util.OrderStatusFormatter;
import cn.jaldetor.freshmarket.module.order.myOrder.view.MyOrderFragment;
import cn.jaldetor.freshmarket.module.user.login.view.LoginActivity;
import cn.jaldetor.freshmarket.module.user.manager.SPUserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My orders after the WeChat code login, in a class of its own: the app's user service keeps the
 * first test's Application and reads the token saved there.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderLoginTest {

    @BeforeClass
    public static void startBackend() {
        MyOrderTest.server = TestBackend.start();
    }

    /** The code login's user sees the seeded paid, shipped and finished orders on their tabs. */
    @Test
    public void loggedInUserSeesTheSeededOrdersByTab() throws InterruptedException {
        Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("code", "wx-my-orders")).setup();
        SPUserManager user = new SPUserManager(RuntimeEnvironment.getApplication());
        assertTrue(TestBackend.waitFor(() -> user.getAccessToken() != null));
        String[] statuses = {"PAID", "SHIPPED", "FINISHED"};
        int[] tabs = {2, 3, 6};
        for (int i = 0; i < tabs.length; i++) {
            MyOrderFragment list = MyOrderTest.open(tabs[i]);
            assertTrue(TestBackend.waitFor(() -> MyOrderTest.rows(list).size() == 1));
            assertEquals(OrderStatusFormatter.getStatusText(statuses[i]), MyOrderTest.text(MyOrderTest.rows(list).get(0), R.id.tv_order_status));
        }
        // 全部: newest first (the paid order is the newest, the finished one the oldest)
        MyOrderFragment all = MyOrderTest.open(0);
        assertTrue(TestBackend.waitFor(() -> MyOrderTest.rows(all).size() == 3));
        for (int i = 0; i < statuses.length; i++) {
            assertEquals(OrderStatusFormatter.getStatusText(statuses[i]), MyOrderTest.text(MyOrderTest.rows(all).get(i), R.id.tv_order_status));
        }
    }
}
