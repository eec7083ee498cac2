/*
 * Drives the order payment page under Robolectric against the test backend. Each test seeds a
 * pending order row through order() and opens the page by its route through open(). It then polls
 * the page's views with TestBackend.waitFor until the backend's answers show, and checks both the
 * views and the order row. The server and the list of opened pages are static and shared across
 * tests, and closePages() destroys the pages after each test.
 */
package cn.jaldetor.freshmarket.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.module.order.orderPay.view.OrderPayActivity;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    /**
     * Started once for the class; the tests read and change its tables directly.
     */
    static BackendServer server;
    /**
     * Holds the controller of every page open() builds, so closePages() can destroy them after
     * each test.
     */
    static final List<ActivityController<OrderPayActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    @Test
    public void paysTheOrdersAmountAndShowsItUnpaid() throws InterruptedException {
        JSONObject order = order("PENDING");
        OrderPayActivity pay = open(order, 0);
        // The header shows the amount as 25.8 while the unpaid line below shows 25.80, so the test
        // pins both formats of the row's 25.80 (2 × 12.90, as order() seeds it).
        assertTrue(TestBackend.waitFor(() -> "应付金额 ¥25.8".equals(text(pay, R.id.tv_order_pay_amount))));
        // The count 2 comes from the quantity 2 of the single product line, not from the number of
        // lines.
        assertEquals("共2件商品", text(pay, R.id.tv_order_pay_products));
        // From order confirm it pays at once: no WeChat here, so the order stays unpaid.
        assertTrue(TestBackend.waitFor(() -> "待支付 ¥25.80".equals(text(pay, R.id.tv_after_pay_second))));
        assertEquals("支付未完成：未安装微信", text(pay, R.id.tv_order_pay_result));
        assertEquals("支付未完成", text(pay, R.id.ui_title_text));
        // The failed payment must leave the seeded row's status as it was.
        assertEquals("PENDING", order.getString("status"));
    }

    @Test
    public void cancelsWithTheChosenReasonAfterAFailedPayment() throws InterruptedException {
        JSONObject order = order("PENDING");
        OrderPayActivity pay = open(order, 0);
        // Cancel is clicked only once it is enabled and the title shows the failed payment, so the
        // click meets the state reached after the attempt made with fromType 0.
        assertTrue(TestBackend.waitFor(() -> pay.findViewById(R.id.btn_order_pay_cancel).isEnabled()
                && "支付未完成".equals(text(pay, R.id.ui_title_text))));
        pay.findViewById(R.id.btn_order_pay_cancel).performClick();
        // The cancel button opens a list dialog of reasons; clickOnItem(1) picks the second entry,
        // whose text the backend must store as cancelReason.
        AlertDialog reasons = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(reasons).clickOnItem(1);
        assertTrue(TestBackend.waitFor(() -> "订单已取消".equals(text(pay, R.id.tv_order_pay_status))));
        assertEquals("CANCELED", order.getString("status"));
        assertEquals("信息填写错误", order.getString("cancelReason"));
        // the block below tells what became of the order, no longer the pending payment
        assertTrue(TestBackend.waitFor(() -> "信息填写错误".equals(text(pay, R.id.tv_after_pay_prompt))));
        assertEquals("订单已取消", text(pay, R.id.ui_title_text));
    }

    @Test
    public void balancePaysTheOrderWhenItCoversTheAmountElseIsRefused() throws InterruptedException {
        JSONObject order = order("PENDING");
        // the guest's own account; the shop's user's balance is not the guest's
        JSONObject account = new JSONObject().fluentPut("user", "guest").fluentPut("balance", 1000);
        // Clearing the accounts table first leaves the guest's account as its only row, so the
        // balance the page reads can only come from it.
        server.state().table("accounts").clear();
        server.state().table("accounts").add(account);
        // With fromType 1, unlike the other tests, payment is started here by choosing the balance
        // option and pressing pay.
        OrderPayActivity pay = open(order, 1);
        assertTrue(TestBackend.waitFor(() -> pay.findViewById(R.id.rb_order_pay_balance).isShown()
                && pay.findViewById(R.id.rb_order_pay_balance).isEnabled()));
        pay.findViewById(R.id.rb_order_pay_balance).performClick();
        pay.findViewById(R.id.btn_order_pay).performClick();
        // 1000 is below the amount 2580 (25.80 in the balance's unit, as 3000 − 2580 = 420 shows
        // below), so the first attempt must fail and the order stay pending.
        assertTrue(TestBackend.waitFor(() -> "支付未完成".equals(text(pay, R.id.ui_title_text))));
        assertEquals("PENDING", order.getString("status"));
        // The raised balance is set on the same object added to the table; the retry expects the
        // backend to see 3000.
        account.put("balance", 3000);
        pay.findViewById(R.id.btn_order_pay).performClick();
        assertTrue(TestBackend.waitFor(() -> "支付成功".equals(text(pay, R.id.ui_title_text))));
        assertEquals("PAID", order.getString("status"));
        // 3000 − 2580 = 420 is left on the guest's account.
        assertEquals(420, account.getIntValue("balance"));
        // The state's mine_account object must end at 12850 once the guest has paid.
        assertEquals(12850, server.state().object("mine_account").getIntValue("balance"));
        // a paid order is offered no further payment
        assertTrue(TestBackend.waitFor(() -> pay.findViewById(R.id.rg_order_pay_way).getVisibility() == View.GONE));
        assertFalse(pay.findViewById(R.id.btn_order_pay).isEnabled());
        assertFalse(pay.findViewById(R.id.btn_order_pay_cancel).isEnabled());
        // The notice names the method and the amount taken, in the two-decimal form.
        assertEquals("余额支付  -¥25.80", text(pay, R.id.tv_order_pay_notice));
        // the reloaded order's status line tells what became of it
        assertEquals("已支付", text(pay, R.id.tv_order_pay_status));
    }

    /** A row of the guest's order as the order-gen endpoint makes it. */
    static JSONObject order(String status) {
        // The id comes from the state's next id for orders; orderNo repeats it as text.
        int id = server.state().nextId("orders");
        long now = System.currentTimeMillis();
        // JSONObject(true) keeps keys in insertion order; one product line of quantity 2 at 12.90
        // makes the amount 25.80 set below.
        JSONObject product = new JSONObject(true).fluentPut("sku", "10001").fluentPut("name", "红富士苹果")
                .fluentPut("image", "").fluentPut("quantity", 2).fluentPut("price", "12.90");
        JSONObject row = new JSONObject(true).fluentPut("id", id).fluentPut("orderNo", String.valueOf(id))
                .fluentPut("user", "guest").fluentPut("status", status).fluentPut("createTime", now)
                .fluentPut("payDeadline", now + 15 * 60_000).fluentPut("products", new JSONArray().fluentAdd(product))
                .fluentPut("amount", "25.80").fluentPut("address", server.state().addresses().get(0))
                .fluentPut("deliveryTime", "今天 18:00-19:00");
        server.state().table("orders").add(row);
        return row;
    }

    /** Each pay page's presenter takes every order's events: a test's pages go with it. */
    @After
    public void closePages() {
        // Destroying takes each page through the end of its lifecycle; the list is then cleared so
        // the next test starts with none.
        opened.forEach(ActivityController::destroy);
        opened.clear();
    }

    static OrderPayActivity open(JSONObject order, int fromType) throws InterruptedException {
        // The page is reached through its route with the order id and the entry type as int
        // extras; started from the Application, its intent lands in the Application's
        // started-activity queue.
        ARouter.getInstance().build("/order/order_pay").withInt("order_id", order.getIntValue("id"))
                .withInt("from_type_skip_to", fromType).navigation(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        // Polls that queue until an intent for OrderPayActivity turns up; each poll takes one
        // intent, and intents for other pages are dropped.
        TestBackend.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && OrderPayActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        // The controller is kept in opened before the activity is returned, so closePages() will
        // destroy it.
        opened.add(Robolectric.buildActivity(OrderPayActivity.class, started[0]).setup());
        return opened.get(opened.size() - 1).get();
    }

    static String text(OrderPayActivity activity, int id) {
        // Casts the view to TextView; an id of any other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
