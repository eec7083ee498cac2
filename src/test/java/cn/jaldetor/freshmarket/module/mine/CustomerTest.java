/*
 * Checks the customer and order screens of the mine module against a backend started once for the
 * class. Tests run in name order because they share state. Before each test the shop user 1001 is
 * logged in and saved locally with rank A, and the orders are rebuilt as three: two of customer
 * 2001 and one of 1001 itself. Screens started by a click are taken from Robolectric's
 * started-activity record and set up with that same intent, so each screen feeds the next. Lists
 * are polled until their rows are laid out.
 */
package cn.jaldetor.freshmarket.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.mine.performance.view.CustomerDetailActivity;
import cn.jaldetor.freshmarket.module.mine.performance.view.CustomerManagerActivity;
import cn.jaldetor.freshmarket.module.mine.performance.view.CustomerOrderDetailActivity;
import cn.jaldetor.freshmarket.module.mine.performance.view.OrderManagerActivity;
import cn.jaldetor.freshmarket.module.user.manager.SPUserManager;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CustomerTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = MineTestSupport.startBackend();
    }

    /** The shop user (1001) logged in; customer 2001 has a finished and an unpaid order, the user one of its own. */
    @Before
    public void logInWithOrders() {
        MineTestSupport.logIn(server);
        // Saves the user locally with the token the server knows for it and rank header A.
        new SPUserManager(RuntimeEnvironment.getApplication()).saveUserInfo(JSON.parseObject(
                "{\"user_id\":1001,\"access_token\":\"tk-mine\",\"rank\":{\"rank_header\":\"A\"}}", UserInfo.class));
        // Empties the orders so every test starts from the same three.
        server.state().table("orders").clear();
        addOrder(81, "2001", "FINISHED", "120.00", 2);
        addOrder(82, "2001", "PENDING", "30.00", 1);
        addOrder(83, "1001", "PAID", "55.00", 1);
    }

    /**
     * Each order has one product line of sku 10001 with the given quantity; createTime is a fixed
     * base plus the id, so 83 is newer than 82 and 82 is newer than 81.
     */
    private static void addOrder(int id, String user, String status, String amount, int quantity) {
        JSONArray products = new JSONArray();
        products.add(new JSONObject().fluentPut("sku", "10001").fluentPut("image", "img/10001.png").fluentPut("quantity", quantity));
        server.state().table("orders").add(new JSONObject().fluentPut("id", id).fluentPut("orderNo", "" + id).fluentPut("user", user)
                .fluentPut("status", status).fluentPut("createTime", 1765200000000L + id).fluentPut("amount", amount).fluentPut("products", products));
    }

    /**
     * Takes the next started intent, checks that it targets type, then builds and sets up that
     * activity with the intent so its extras arrive.
     */
    private static <T extends Activity> T openNext(Class<T> type) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns null while the row is not laid out, which lets waitFor keep polling instead of
     * failing.
     */
    private static String text(RecyclerView list, int position, int id) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The customers list shows the user's customers, newest first; a row opens that customer with
     * its orders, an order its detail. First (name order): the app's own ARouter calls start
     * activities on the first test's Application.
     */
    @Test
    public void customersListAndDetail() throws InterruptedException {
        ARouter.getInstance().build("/mine/customer_manager").navigation(RuntimeEnvironment.getApplication());
        CustomerManagerActivity manager = openNext(CustomerManagerActivity.class);
        RecyclerView customers = manager.findViewById(R.id.rv_customer_manager);
        // Newest first: the customer with orders is at position 1, below another seeded customer.
        assertTrue(MineTestSupport.waitFor(() -> "橙子妈妈".equals(text(customers, 1, R.id.tv_nickName))));
        assertEquals("菜篮子", text(customers, 0, R.id.tv_nickName));
        // Only the FINISHED 120.00 order counts toward the 120; counting the PENDING 30.00 as well
        // would have given 150.
        assertEquals("120/300", text(customers, 1, R.id.tv_rankProcess));

        customers.getLayoutManager().findViewByPosition(1).performClick();
        CustomerDetailActivity detail = openNext(CustomerDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.customer_detail_recycleView);
        // Row 0 is the summary, and the order rows follow newest first, which puts 82 at position
        // 2 and 81 at position 3.
        assertTrue(MineTestSupport.waitFor(() -> "订单总额 ¥120.00".equals(text(rows, 0, R.id.customer_details_count))));
        assertEquals("订单编号:  82", text(rows, 2, R.id.customer_detailitem_orderid));
        assertEquals("已结算", text(rows, 3, R.id.customer_detailitem_status));
        // The settled 6.00 is 5 percent of 120.00.
        assertEquals("¥6.00", text(rows, 3, R.id.customer_detailitem_price));

        // Clicking the row of order 81 opens its detail.
        rows.getLayoutManager().findViewByPosition(3).performClick();
        CustomerOrderDetailActivity order = openNext(CustomerOrderDetailActivity.class);
        TextView settled = order.findViewById(R.id.order_price_end);
        assertTrue(MineTestSupport.waitFor(() -> "¥6.00".equals(settled.getText().toString())));
        assertEquals("¥120.00", ((TextView) order.findViewById(R.id.order_price_real)).getText().toString());
        assertEquals("81", ((TextView) order.findViewById(R.id.order_layout_id)).getText().toString());
    }

    /** The orders page lists the customers' orders (not the user's own) by status; the user's own order has no customer detail. */
    @Test
    public void ordersPageByStatus() throws InterruptedException {
        // This test opens the orders page directly rather than through a route.
        OrderManagerActivity activity = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_order_manager);
        // Gets tab 0's fragment, the list of all orders, through the pager's adapter.
        Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView orders = all.getView().findViewById(R.id.customer_detail_recycleView);
        // The two orders are the customer's 81 and 82, and the user's own 83 is left out; waiting
        // on row 1's text also makes sure both rows are laid out.
        assertTrue(MineTestSupport.waitFor(() -> orders.getAdapter().getItemCount() == 2 && text(orders, 1, R.id.customer_detailitem_orderid) != null));
        // Newest first, so the PENDING order 82 is at position 0.
        assertEquals("待付款", text(orders, 0, R.id.customer_detailitem_status));
        // Selects tab 1 so that its fragment loads.
        pager.setCurrentItem(1);
        Fragment finished = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView done = finished.getView().findViewById(R.id.customer_detail_recycleView);
        assertTrue(MineTestSupport.waitFor(() -> "订单编号:  81".equals(text(done, 0, R.id.customer_detailitem_orderid))));
        // Only order 81 is FINISHED.
        assertEquals(1, done.getAdapter().getItemCount());

        // The detail answers 1001 for an order that is no customer's, shown as a fixed message.
        Robolectric.buildActivity(CustomerOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerOrderDetailActivity.class).putExtra("order_no", "83")).setup();
        // The toast appears after the load answers, so it is polled for.
        assertTrue(MineTestSupport.waitFor(() -> "订单获取失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A second page of customers goes below the first, whose last row gets its divider back. Last (name order): it adds customers. */
    @Test
    public void secondPageGoesBelowTheFirst() throws InterruptedException {
        // Adds 20 customers; with the two seeded ones that makes 22, a full first page of 20 and a
        // second page of 2.
        for (int i = 0; i < 20; i++) {
            server.state().table("mine_customers").add(new JSONObject().fluentPut("userId", 3000 + i).fluentPut("leader", 1001)
                    .fluentPut("user", "" + (3000 + i)).fluentPut("nickName", "顾客" + i).fluentPut("inviteTime", 1764000000000L + i));
        }
        CustomerManagerActivity manager = Robolectric.buildActivity(CustomerManagerActivity.class).setup().get();
        RecyclerView customers = manager.findViewById(R.id.rv_customer_manager);
        assertTrue(MineTestSupport.waitFor(() -> customers.getAdapter().getItemCount() == 20));
        // Scrolls to row 19 so its holder is bound before its divider is checked.
        customers.scrollToPosition(19);
        assertTrue(MineTestSupport.waitFor(() -> customers.findViewHolderForAdapterPosition(19) != null));
        // The last row shown hides its customer_line divider.
        assertEquals(View.GONE, customers.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.customer_line).getVisibility());
        // Calls onLoadMore directly with the refresh layout instead of dragging.
        manager.onLoadMore(manager.findViewById(R.id.rl_customer_manager));
        assertTrue(MineTestSupport.waitFor(() -> customers.getAdapter().getItemCount() == 22));
        customers.scrollToPosition(21);
        assertTrue(MineTestSupport.waitFor(() -> customers.findViewHolderForAdapterPosition(21) != null));
        // After the append, row 19 is no longer last, so its divider shows again, while row 21,
        // the new last row, hides its own.
        assertEquals(View.VISIBLE, customers.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.customer_line).getVisibility());
        assertEquals(View.GONE, customers.findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.customer_line).getVisibility());
    }
}
