/*
 * Robolectric tests of the my-orders list. order() appends rows straight into the backend's
 * "orders" table. open() routes to /order/order_list with a status code and returns that tab's
 * MyOrderFragment. The tests wait for its rows, click row buttons, and check the backend's rows or
 * the next started Intent. The server field is static and shared: this class sets it once per
 * class, and other test classes set it too before reusing these static helpers. Rows seeded by one
 * test stay in the table for later ones, so several checks compare against count() rather than a
 * fixed number.
 */
package cn.jaldetor.freshmarket.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.module.base.bean.MyOrder;
import cn.jaldetor.freshmarket.module.base.bean.OrderChromeInfo;
import cn.jaldetor.freshmarket.module.order.myOrder.adapter.MyOrderAdapter;
import cn.jaldetor.freshmarket.module.order.myOrder.adapter.OrderListPagerAdapter;
import cn.jaldetor.freshmarket.module.order.myOrder.util.OrderStatusFormatter;
import cn.jaldetor.freshmarket.module.order.myOrder.view.MyOrderActivity;
import cn.jaldetor.freshmarket.module.order.myOrder.view.MyOrderFragment;
import cn.jaldetor.freshmarket.module.order.refund.view.RefundProductListActivity;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

    static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    @Test
    public void tabShowsTheUsersOrdersOfItsStatus() throws InterruptedException {
        order("PENDING");
        order("PAID");
        MyOrderFragment list = open(1);
        // Tab 1 lists only PENDING rows, so the PAID order seeded above must not appear; comparing
        // with count() allows for pending orders left by earlier tests.
        assertTrue(TestBackend.waitFor(() -> rows(list).size() == count("PENDING")));
        View row = rows(list).get(0);
        assertEquals("待支付", text(row, R.id.tv_order_status));
        // The amount "25.80" shows as "¥25.8", with the trailing zero dropped.
        assertEquals("¥25.8", text(row, R.id.tv_order_detail_price));
        // buttons() ends every text with '|', so two buttons give "取消订单|去支付|".
        assertEquals("取消订单|去支付|", buttons(row));
    }

    @Test
    public void loadsTheNextPage() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            order("SHIPPED");
        }
        MyOrderFragment list = open(3);
        // The adapter here wraps MyOrderAdapter with header and footer views (see the cast in
        // statusTextsTabCodesAndCountDownEnd), so these counts include those views as well as
        // order rows.
        assertTrue(TestBackend.waitFor(() -> list.getView().<ListView>findViewById(R.id.lv_my_order).getAdapter().getCount() == 12));
        // onLoadMore is called directly with the ListView instead of scrolling to its end; the
        // count must then grow from 12 to 14.
        list.onLoadMore(list.getView().findViewById(R.id.lv_my_order));
        assertTrue(TestBackend.waitFor(() -> list.getView().<ListView>findViewById(R.id.lv_my_order).getAdapter().getCount() == 14));
    }

    @Test
    public void cancelsAnUnpaidOrderAndReloads() throws InterruptedException {
        JSONObject order = order("PENDING");
        MyOrderFragment list = open(1);
        assertTrue(TestBackend.waitFor(() -> rows(list).size() == count("PENDING")));
        button(rows(list).get(0), "取消订单").performClick();
        // The status is read from the row that order() returned, so this relies on the backend
        // changing that same object; after the cancel the pending tab reloads and its size matches
        // the lowered count.
        assertTrue(TestBackend.waitFor(() -> "CANCELED".equals(order.getString("status"))
                && rows(list).size() == count("PENDING")));
    }

    @Test
    public void paysAnUnpaidOrderOnThePayPage() throws InterruptedException {
        JSONObject order = order("PENDING");
        MyOrderFragment list = open(1);
        assertTrue(TestBackend.waitFor(() -> rows(list).size() == count("PENDING")));
        button(rows(list).get(0), "去支付").performClick();
        Intent pay = next();
        assertEquals("cn.jaldetor.freshmarket.module.order.orderPay.view.OrderPayActivity", pay.getComponent().getClassName());
        assertEquals(order.getIntValue("id"), pay.getIntExtra("order_id", 0));
    }

    @Test
    public void buysAFinishedOrderAgain() throws InterruptedException {
        order("FINISHED");
        MyOrderFragment list = open(6);
        assertTrue(TestBackend.waitFor(() -> rows(list).size() > 0));
        button(rows(list).get(0), "再次购买").performClick();
        Intent main = next();
        // The seeded product is sku 10001 with quantity 2, so buying again must leave a 10001 cart
        // line of quantity 2 and open the main page on its cart tab.
        assertEquals("cart", main.getStringExtra("tab_name"));
        assertEquals(2, server.state().find("cart", "sku", "10001").getIntValue("quantity"));
    }

    /** The after-sale entry opens 售后记录 beside 申请售后, where a finished order opens its refundable products. */
    @Test
    public void afterSaleEntryOpensTheAfterSaleTabs() throws InterruptedException {
        order("FINISHED");
        // Code 4 lands the pager on the 售后记录 tab; code 7 is the 申请售后 tab beside it, which the
        // pager has also added, so tab() can find it.
        MyOrderActivity activity = openList(4);
        ViewPager pager = activity.findViewById(R.id.vp_order_list);
        assertEquals("售后记录", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        MyOrderFragment apply = tab(activity, 7);
        assertTrue(TestBackend.waitFor(() -> rows(apply).size() > 0));
        button(rows(apply).get(0), "申请售后").performClick();
        Intent refund = next();
        RefundProductListActivity page = Robolectric.buildActivity(RefundProductListActivity.class, refund).setup().get();
        ListView products = page.findViewById(R.id.lv_refund_products);
        assertTrue(TestBackend.waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 1));
    }

    /** The status texts, the tab codes and the delivery count-down's end. */
    @Test
    public void statusTextsTabCodesAndCountDownEnd() throws InterruptedException {
        // The lowercase "paid_canceled" still maps to 已取消, and a null status maps to 未提交.
        assertEquals("已取消", OrderStatusFormatter.getStatusText("paid_canceled"));
        assertEquals("未提交", OrderStatusFormatter.getStatusText(null));
        assertEquals(6, OrderListPagerAdapter.getStatusCode("已完成"));
        assertEquals(4, OrderListPagerAdapter.getStatusCode("售后记录"));

        MyOrderFragment list = open(0);
        MyOrderAdapter adapter = (MyOrderAdapter) ((android.widget.HeaderViewListAdapter)
                list.getView().<ListView>findViewById(R.id.lv_my_order).getAdapter()).getWrappedAdapter();
        // A row is inflated on its own with a ViewHolder holding only countDownLayout, so
        // bindCountDown is tested apart from the list's own rows.
        View row = View.inflate(list.getActivity(), R.layout.order_item_my_order, null);
        MyOrderAdapter.ViewHolder holder = new MyOrderAdapter.ViewHolder();
        holder.countDownLayout = row.findViewById(R.id.cv_order_count_down_layout);
        MyOrder order = new MyOrder();
        order.chromeInfo = new OrderChromeInfo();
        order.chromeInfo.deliveryTime = 1800;
        // With 125 as the third argument the time shows as minutes and seconds: 2 × 60 + 5 gives
        // "02:05".
        adapter.bindCountDown(holder, order, 125);
        assertEquals("02:05", text(row, R.id.tv_count_down_time));
        // Passing 0 ends the count-down, and the compensation container is hidden.
        adapter.bindCountDown(holder, order, 0);
        assertEquals(View.GONE, row.findViewById(R.id.ll_compensation_container).getVisibility());
    }

    static JSONObject order(String status) {
        int id = server.state().nextId("orders");
        // fastjson's JSONObject(true) keeps keys in insertion order; the single product line is 2
        // × 12.90, which matches the row's amount of 25.80.
        JSONObject product = new JSONObject(true).fluentPut("sku", "10001").fluentPut("name", "红富士苹果")
                .fluentPut("image", "").fluentPut("quantity", 2).fluentPut("price", "12.90");
        // Each row belongs to "guest", takes the table's next id and the backend's first address,
        // and is stamped with the current time, so a later call makes a newer order.
        JSONObject row = new JSONObject(true).fluentPut("id", id).fluentPut("user", "guest").fluentPut("status", status)
                .fluentPut("createTime", System.currentTimeMillis()).fluentPut("products", new JSONArray().fluentAdd(product))
                .fluentPut("amount", "25.80").fluentPut("address", server.state().addresses().get(0));
        server.state().table("orders").add(row);
        // The object added to the table is returned, so a test can change it before opening a page
        // or read back what the backend writes into it.
        return row;
    }

    static int count(String status) {
        return (int) server.state().table("orders").stream().filter(o -> status.equals(((JSONObject) o).getString("status"))).count();
    }

    /** Opens /order/order_list with a status code as the mine page does; gives that status's list. */
    static MyOrderFragment open(int status) throws InterruptedException {
        return tab(openList(status), status);
    }

    static MyOrderActivity openList(int status) throws InterruptedException {
        // Under Robolectric the navigation is recorded as a started Intent; next() takes that
        // Intent and buildActivity runs the activity from it.
        ARouter.getInstance().build("/order/order_list").withInt("key_order_list_pos", status).navigation(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MyOrderActivity.class, next()).setup().get();
    }

    /** The list of a status tab, once the pager has added it on its first layout. */
    static MyOrderFragment tab(MyOrderActivity activity, int status) throws InterruptedException {
        // A one-element array lets the lambda hand out the fragment it finds; the wait is needed
        // because the pager adds its fragments on its first layout.
        MyOrderFragment[] found = new MyOrderFragment[1];
        assertTrue("no tab " + status, TestBackend.waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.getArguments().getInt("EXTRA_VIEW_ORDER_STATUS") == status) {
                    found[0] = (MyOrderFragment) fragment;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    static Intent next() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The started[0] != null check keeps a later poll from calling getNextStartedActivity
        // again, which would take another Intent off the queue.
        TestBackend.waitFor(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }

    static List<View> rows(MyOrderFragment fragment) {
        ListView list = fragment.getView().findViewById(R.id.lv_my_order);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children tagged with order_list_item count as order rows, which leaves out
            // header and footer views; only rows laid out as children are seen.
            if (list.getChildAt(i).getTag(R.id.order_list_item) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    static String buttons(View row) {
        ViewGroup buttons = row.findViewById(R.id.osb_layout);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            texts.append(((TextView) buttons.getChildAt(i)).getText()).append('|');
        }
        return texts.toString();
    }

    /**
     * Matches the whole button text; a missing button fails the test with an AssertionError naming
     * it.
     */
    static View button(View row, String text) {
        ViewGroup buttons = row.findViewById(R.id.osb_layout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (text.equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
