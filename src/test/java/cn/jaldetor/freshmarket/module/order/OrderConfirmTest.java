/*
 * Robolectric tests of the order confirm page, started with a product_json extra the way the cart
 * hands products on. open() first sets the chosen address through JumpRouter's static
 * updateAddress, then builds the page and, when an address is given, waits for the final price.
 * Each test acts on the page, then checks the backend's orders, cart and products tables or the
 * Intents the page started, found with started(). Tests that zero a product's stock or change the
 * location source put them back in finally blocks, because later tests share both.
 */
package cn.jaldetor.freshmarket.module.order;

import static cn.jaldetor.freshmarket.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.extension.info.AppInfo;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.mine.coupon.view.OrderCouponActivity;
import cn.jaldetor.freshmarket.module.order.bridge.JumpRouter;
import cn.jaldetor.freshmarket.module.order.orderConfirm.view.OrderConfirmActivity;
import cn.jaldetor.freshmarket.module.order.productList.view.OrderProductListActivity;
import cn.jaldetor.freshmarket.module.user.manager.SPUserManager;
import cn.jaldetor.stubs.server.BackendServer;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {

    static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    /** Opens order confirm for the products (as the cart hands them on), with the shop's address 1 chosen or none. */
    private Activity open(String productJson, boolean withAddress) throws InterruptedException {
        // The backend's address row is turned into the app's UserAddress bean by printing it as
        // JSON and parsing that back; null is passed when the page should open without an address.
        JumpRouter.updateAddress(withAddress ? JSON.parseObject(server.state().find("addresses", "id", 1).toJSONString(), UserAddress.class) : null);
        Intent intent = new Intent().putExtra("product_json", productJson);
        Activity activity = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        // Without an address there is no wait, because the price can stay empty until a location
        // arrives, as the later tests show.
        assertTrue(!withAddress || waitFor(() -> !text(activity, R.id.ptv_all_price_final_footer).isEmpty()));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first activity started so far that matches, or null. */
    private static Intent started(Predicate<Intent> match) {
        // Intents taken off the queue that don't match are dropped, so a later call can't see
        // them; null means the queue ran out.
        for (Intent intent; (intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (match.test(intent)) return intent;
        }
        return null;
    }

    /** The newest order row of the stand-in, or null. */
    private static JSONObject lastOrder() {
        int size = server.state().table("orders").size();
        // Orders are appended to the table, so its last row is the newest; an empty table gives
        // null.
        return size == 0 ? null : server.state().table("orders").getJSONObject(size - 1);
    }

    @Test
    public void showsTheAddressProductsAndTotals() throws InterruptedException {
        Activity confirm = open("[{\"count\":2,\"sku\":\"10001\"},{\"count\":1,\"sku\":\"10002\"}]", true);
        assertEquals("上海市徐汇区漕溪北路88号3号楼1201", text(confirm, R.id.tv_address_detail));
        assertEquals("本地配送", text(confirm, R.id.tv_arrive_time_type));
        // The counts 2 and 1 add up to 共3件.
        assertEquals("共3件", text(confirm, R.id.tv_order_product_counts));
        // 10.90 (the member price shown) * 2 + 5.90 = 27.70, under 59 yuan: 6 yuan freight
        assertEquals("实付：", text(confirm, R.id.tv_all_price_final_name));
        assertEquals("￥33.70", text(confirm, R.id.ptv_all_price_final_footer));
    }

    @Test
    public void submitMakesTheOrderEmptiesThoseCartLinesAndGoesToPay() throws Exception {
        // the cart of the user the app's token belongs to (the shop's, kept from an earlier test, else the guest)
        String user = AppInfo.getUserData().isEmpty() ? "guest" : server.state().user().getString("user_id");
        // Clearing the cart leaves exactly the two lines seeded next, each of quantity 2 and
        // checked.
        server.state().table("cart").clear();
        for (String sku : new String[]{"10001", "10003"}) {
            server.state().table("cart").add(JSON.parseObject("{\"user\":\"" + user + "\",\"sku\":\"" + sku + "\",\"quantity\":2,\"checked\":true}"));
        }
        // Only 10001 is sent to confirm, so the order should remove that cart line and leave the
        // 10003 line untouched.
        Activity confirm = open("[{\"count\":2,\"sku\":\"10001\"}]", true);
        confirm.findViewById(R.id.ll_checkout).performClick();
        Intent[] pay = new Intent[1];
        // started() drains any other Intents until the pay page's, which carries order_id; caching
        // it keeps later polls from draining more.
        assertTrue(waitFor(() -> pay[0] != null || (pay[0] = started(intent -> intent.hasExtra("order_id"))) != null));
        JSONObject order = lastOrder();
        assertEquals(order.getIntValue("id"), pay[0].getIntExtra("order_id", 0));
        assertEquals("PENDING", order.getString("status"));
        // 2 × 10.90 = 21.80, which is under 59 yuan, so 6.00 freight is added: 27.80.
        assertEquals("27.80", order.getString("amount"));
        assertEquals("6.00", order.getString("freight"));
        // No coupon was picked, so coupon is null; no pay way was clicked, so the order carries
        // wxpay.
        assertNull(order.getString("coupon"));
        assertEquals("wxpay", order.getString("payType"));
        assertNull(server.state().find("cart", "sku", "10001"));
        assertEquals(2, server.state().find("cart", "sku", "10003").getIntValue("quantity"));
    }

    /** Picks 明天 12:00-15:00 in the delivery time dialog, never the first window. */
    private static void pickTomorrowsSecondWindow(Activity confirm) {
        confirm.findViewById(R.id.ll_arrive_time_container).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup days = dialog.findViewById(R.id.wv_time_day);
        // Day entries are found by their tempValue text, not by position.
        for (int i = 0; i < days.getChildCount(); i++) {
            if ("明天".equals(((TextView) days.getChildAt(i).findViewById(R.id.tempValue)).getText().toString())) {
                days.getChildAt(i).performClick();
            }
        }
        ((ViewGroup) dialog.findViewById(R.id.wv_time_hour)).getChildAt(1).performClick();
        // The hour entry at index 1 is the second window; tv_ensure confirms the choice, which is
        // then shown in tv_arrive_time_text.
        dialog.findViewById(R.id.tv_ensure).performClick();
    }

    @Test
    public void theDeliveryWindowAndPayWayChosenGoIntoTheOrder() throws InterruptedException {
        Activity confirm = open("[{\"sku\":\"10001\",\"quantity\":1,\"nationwide\":0}]", true);
        pickTomorrowsSecondWindow(confirm);
        assertEquals("明天 12:00-15:00 送达", text(confirm, R.id.tv_arrive_time_text));
        confirm.findViewById(R.id.rb_pay_alipay).performClick();
        confirm.findViewById(R.id.ll_checkout).performClick();
        // Earlier tests leave wxpay orders in the table, so waiting for alipay tells this test's
        // order apart.
        assertTrue(waitFor(() -> lastOrder() != null && "alipay".equals(lastOrder().getString("payType"))));
        assertEquals("明天 12:00-15:00", lastOrder().getString("deliveryTime"));
    }

    @Test
    public void theCouponPickedOnTheCouponPageLowersThePrice() throws InterruptedException {
        // The same token goes into the backend's user row and into the app's saved access token,
        // so the coupon requests the app sends belong to that user.
        server.state().user().put("access_token", "tk-order");
        new SPUserManager(RuntimeEnvironment.getApplication()).saveAccessToken("tk-order");
        // 6 x 10.90 = 65.40 yuan: no freight; the 5 yuan coupon 501 is usable
        Activity confirm = open("[{\"sku\":\"10001\",\"quantity\":6,\"nationwide\":0}]", true);
        assertEquals("￥65.40", text(confirm, R.id.ptv_all_price_final_footer));
        pickTomorrowsSecondWindow(confirm);
        confirm.findViewById(R.id.ll_coupon_hint).performClick();
        Intent[] coupons = new Intent[1];
        // Clicking the coupon hint starts the coupon page, recognised by its redPacketId extra;
        // the page is then built from that Intent.
        assertTrue(waitFor(() -> coupons[0] != null || (coupons[0] = started(intent -> intent.hasExtra("redPacketId"))) != null));
        Activity page = Robolectric.buildActivity(OrderCouponActivity.class, coupons[0]).setup().get();
        RecyclerView list = page.findViewById(cn.jaldetor.freshmarket.module.mine.R.id.rv_order_coupon);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition(0) would give null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The 5 yuan coupon lowers 65.40 to 60.40 through a new prepare of the confirm page.
        assertTrue(waitFor(() -> "￥60.40".equals(text(confirm, R.id.ptv_all_price_final_footer))));
        // the new prepare sent the chosen window and keeps it
        assertEquals("明天 12:00-15:00", text(confirm, R.id.tv_arrive_time_text));
    }

    @Test
    public void theProductListClearsTheFailedProductsOfAGroup() throws InterruptedException {
        JSONObject soldOut = server.state().find("products", "sku", "10002");
        // put returns the earlier stock, which is kept so the finally block can restore the shared
        // product row.
        Object stock = soldOut.put("stock", 0);
        try {
            Activity confirm = open("[{\"sku\":\"10001\",\"quantity\":1},{\"sku\":\"10002\",\"quantity\":1}]", true);
            // Before clearing, the sold-out product still counts toward 共2件 and the clear-sell-out
            // entry shows.
            assertEquals("共2件", text(confirm, R.id.tv_order_product_counts));
            assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_clear_sell_out).getVisibility());
            confirm.findViewById(R.id.ll_order_product_group_counts).performClick();
            Intent[] list = new Intent[1];
            assertTrue(waitFor(() -> list[0] != null || (list[0] = started(intent -> intent.hasExtra("order_saleout_product"))) != null));
            Activity products = Robolectric.buildActivity(OrderProductListActivity.class, list[0]).setup().get();
            assertEquals(2, ((RecyclerView) products.findViewById(R.id.rv_order_product_list)).getAdapter().getItemCount());
            products.findViewById(R.id.tv_clear_failed_products).performClick();
            // The page is finished, then its result Intent is passed back to confirm through
            // receiveResult with request code 17, as returning from it would.
            products.finish();
            assertEquals(1, ((RecyclerView) products.findViewById(R.id.rv_order_product_list)).getAdapter().getItemCount());
            Shadows.shadowOf(confirm).receiveResult(list[0], 17, Shadows.shadowOf(products).getResultIntent());
            assertEquals("共1件", text(confirm, R.id.tv_order_product_counts));
            assertEquals(View.GONE, confirm.findViewById(R.id.tv_clear_sell_out).getVisibility());
        } finally {
            soldOut.put("stock", stock);
        }
    }

    @Test
    public void withoutAnAddressTheRefreshedLocationLoadsThePageAndTheAddressPickedPlacesTheOrder() throws InterruptedException {
        // The order count is kept to check that placing the order adds exactly one row.
        int orders = server.state().table("orders").size();
        Activity confirm = open("[{\"sku\":\"10001\",\"quantity\":1,\"nationwide\":0}]", false);
        // pushLocation delivers the location 31.19, 121.43, after which the page without an
        // address loads its prices.
        com.tencent.a.a.e.a(RuntimeEnvironment.getApplication()).pushLocation(new com.tencent.a.a.c(31.19, 121.43));
        assertTrue(waitFor(() -> !text(confirm, R.id.ptv_all_price_final_footer).isEmpty()));
        confirm.findViewById(R.id.address_empty_layout).performClick();
        Intent pick = started(intent -> intent.hasExtra("cur_address_id"));
        UserAddress address = JSON.parseObject(server.state().find("addresses", "id", 1).toJSONString(), UserAddress.class);
        // Plays the address picker returning: request code 10 with the address under
        // selected_address.
        Shadows.shadowOf(confirm).receiveResult(pick, 10, new Intent().putExtra("selected_address", address));
        assertEquals("上海市徐汇区漕溪北路88号3号楼1201", text(confirm, R.id.tv_address_detail));
        confirm.findViewById(R.id.ll_checkout).performClick();
        assertTrue(waitFor(() -> server.state().table("orders").size() == orders + 1));
    }

    @Test
    public void onADeviceThatCantLocateThePageWithoutAnAddressShowsItsFailure() throws InterruptedException {
        com.tencent.a.a.e source = com.tencent.a.a.e.a(RuntimeEnvironment.getApplication());
        // The source is reset before the error is queued and again in finally, so neither an
        // earlier location nor this error reaches other tests.
        source.reset();
        source.pushError(1, "no location fix");
        try {
            Activity confirm = open("[{\"sku\":\"10001\",\"quantity\":1,\"nationwide\":0}]", false);
            MultiStateLayout page = confirm.findViewById(R.id.multi_state_layout_new);
            // With no location and no address, the page's MultiStateLayout ends in its error
            // state.
            assertTrue(waitFor(() -> page.getViewState() == MultiStateLayout.VIEW_STATE_ERROR));
        } finally {
            source.reset();
        }
    }

    @Test
    public void withoutAnAddressSubmitIsRefusedAndNoOrderIsMade() throws InterruptedException {
        // ToastUtil keeps the first test's application: show this one's toasts
        ReflectionHelpers.setStaticField(ToastUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        ToastUtil.init(RuntimeEnvironment.getApplication());
        // The count is kept to show that the refused submit makes no order.
        int orders = server.state().table("orders").size();
        Activity confirm = open("[{\"sku\":\"10001\",\"quantity\":1,\"nationwide\":0}]", false);
        confirm.findViewById(R.id.ll_checkout).performClick();
        // The refusal comes as a toast, and the order table's size must stay unchanged.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.state().table("orders").size());
    }

    @Test
    public void aRefusedOrderLeavesNoPayingDialogOverThePage() throws InterruptedException {
        // As in the test above, ToastUtil's static instance and toast are cleared and init gets
        // this test's application, so its toasts can be read.
        ReflectionHelpers.setStaticField(ToastUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        ToastUtil.init(RuntimeEnvironment.getApplication());
        JSONObject apple = server.state().find("products", "sku", "10001");
        Activity confirm = open("[{\"sku\":\"10001\",\"quantity\":1,\"nationwide\":0}]", true);
        // sold out after the page loaded: order/gen refuses it
        Object stock = apple.put("stock", 0);
        try {
            confirm.findViewById(R.id.ll_checkout).performClick();
            assertTrue(waitFor(() -> "你要买的商品已失效".equals(ShadowToast.getTextOfLatestToast())));
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // A paying dialog may never have been made; if one was, it must be closed after the
            // refusal.
            assertTrue(dialog == null || !dialog.isShowing());
        } finally {
            apple.put("stock", stock);
        }
    }
}
