/*
 * Drives the coupon screens against a backend shared by the class. It covers the first
 * CouponListFragment tab of CouponActivity, its pull-to-refresh and load-more paging,
 * OrderCouponActivity's choice of coupons for an order amount, and the empty list a visitor gets.
 * Tests that change the server's coupons or tokens put them back at their end, since the server
 * state outlives each test. Rows are read after a manual measure and layout, so that view holders
 * exist.
 */
package cn.jaldetor.freshmarket.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.coupon.view.CouponActivity;
import cn.jaldetor.freshmarket.module.mine.coupon.view.CouponListFragment;
import cn.jaldetor.freshmarket.module.mine.coupon.view.OrderCouponActivity;
import cn.jaldetor.stubs.server.BackendServer;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = MineTestSupport.startBackend();
    }

    /**
     * Reads a coupon name from a bound row; if that position has no view holder it throws a
     * NullPointerException, which is why lists are laid out first.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_coupon_name)).getText().toString();
    }

    /**
     * Returns the first CouponListFragment among the activity's fragments, or null if there is
     * none.
     */
    private static CouponListFragment usableCoupons() {
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponListFragment) return (CouponListFragment) f;
        }
        return null;
    }

    @Test
    public void theFirstTabListsTheUsableCoupons() throws InterruptedException {
        MineTestSupport.logIn(server);
        CouponListFragment usable = usableCoupons();
        RecyclerView list = usable.getView().findViewById(R.id.share_page_recycler_view);
        // Three usable coupons and the end-of-list row.
        assertTrue(MineTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // With three coupons seeded, positions 0 and 2 are the first and last coupon rows, and
        // position 3 is the end-of-list row.
        assertEquals("新人无门槛券", name(list, 0));
        assertEquals("满199减40", name(list, 2));
    }

    /** Pull-to-refresh reloads the first page, pulling up at the end appends the next; each ends its indicator. */
    @Test
    public void aRefreshReloadsTheFirstPageAndLoadMoreAppendsTheNext() throws InterruptedException {
        MineTestSupport.logIn(server);
        JSONArray coupons = server.state().table("mine_coupons");
        // Adds ten copies of the first coupon with voucherIds 600 to 609, giving 13 usable
        // coupons, more than the first page of 10 holds.
        for (int i = 0; i < 10; i++) {
            coupons.add(coupons.getJSONObject(0).clone().fluentPut("voucherId", 600 + i));
        }
        CouponListFragment usable = usableCoupons();
        RecyclerView list = usable.getView().findViewById(R.id.share_page_recycler_view);
        MFRefreshLayout refresh = usable.getView().findViewById(R.id.share_page_fresh_layout);
        // A full first page shows 10 rows and no end-of-list row, since more coupons remain.
        assertTrue(MineTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10));

        // The header and the footer lie over the content as the layout's second and third child.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 900, 0));
        // Dragging from y 900 up to y 100 is a pull up at the end of the list, which starts
        // load-more.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
        // Child 2 is the footer, and it is visible while the next page loads.
        assertEquals(View.VISIBLE, refresh.getChildAt(2).getVisibility());
        // 13 coupons and the end-of-list row.
        assertTrue(MineTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 14 && refresh.getChildAt(2).getVisibility() == View.GONE));

        // autoRefresh reloads page one and drops the appended rows, back to 10, then hides the
        // header at child 1.
        refresh.autoRefresh();
        assertTrue(MineTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10 && refresh.getChildAt(1).getVisibility() == View.GONE));
        // Removes the added copies so later tests see only the seeded three; this runs only if
        // every assertion before it passed.
        coupons.removeIf(c -> ((JSONObject) c).getIntValue("voucherId") >= 600);
    }

    @Test
    public void anOrderListsTheCouponsItsAmountReachesAndHandsThePickBack() throws InterruptedException {
        MineTestSupport.logIn(server);
        // 6 x 10.90 = 65.40 yuan: the 59 yuan threshold is reached, the 199 yuan one is not.
        Intent intent = new Intent().putExtra("product_json", "[{\"sku\":\"10001\",\"count\":6}]").putExtra("redPacketId", 502);
        // redPacketId 502 is handed in as the current pick; the click below returns a different
        // id.
        OrderCouponActivity activity = Robolectric.buildActivity(OrderCouponActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_order_coupon);
        // Only coupons whose threshold the 65.40 total reaches are listed, three rows in all.
        assertTrue(MineTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Position 1 is the 59 yuan threshold coupon.
        assertEquals("满59减10", name(list, 1));
        // Clicking row 0 sets RESULT_OK and returns that coupon's id, 501, as "redPacketId" in
        // place of the 502 passed in.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(501, Shadows.shadowOf(activity).getResultIntent().getIntExtra("redPacketId", 0));
    }

    /** The seeded coupons are the shop user's: a visitor's list shows its empty state. */
    @Test
    public void aVisitorHasNoneOfTheShopUsersCoupons() throws InterruptedException {
        MineTestSupport.logIn(server);
        // The same token swap as on the account page: the app's "tk-mine" now matches only visitor
        // 900001.
        server.state().user().put("access_token", "tk-shop");
        server.state().table("visitors").add(new JSONObject().fluentPut("id", 1).fluentPut("user_id", 900001).fluentPut("access_token", "tk-mine"));
        View page = usableCoupons().getView();
        assertTrue(MineTestSupport.waitFor(() -> "您暂无可使用优惠券".equals(((TextView) page.findViewById(R.id.tv_empty_product)).getText().toString())));

        // Gives the shop user back its token and drops the visitor, so later tests in the class
        // log in as the shop user again.
        server.state().table("visitors").clear();
        server.state().user().put("access_token", "tk-mine");
    }
}
