package cn.jaldetor.freshmarket.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.coupon.view.CouponActivity;
import cn.jaldetor.freshmarket.module.mine.coupon.view.CouponListFragment;
import cn.jaldetor.freshmarket.module.mine.coupon.view.OrderCouponActivity;
import cn.jaldetor.stubs.server.BackendServer;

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

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_coupon_name)).getText().toString();
    }

    @Test
    public void theFirstTabListsTheUsableCoupons() throws InterruptedException {
        MineTestSupport.logIn(server);
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        CouponListFragment usable = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponListFragment && usable == null) usable = (CouponListFragment) f;
        }
        RecyclerView list = usable.getView().findViewById(R.id.share_page_recycler_view);
        // Three usable coupons and the end-of-list row.
        assertTrue(MineTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("新人无门槛券", name(list, 0));
        assertEquals("满199减40", name(list, 2));
    }

    @Test
    public void anOrderListsTheCouponsItsAmountReachesAndHandsThePickBack() throws InterruptedException {
        MineTestSupport.logIn(server);
        // 5 x 12.90 = 64.50 yuan: the 59 yuan threshold is reached, the 199 yuan one is not.
        Intent intent = new Intent().putExtra("product_json", "[{\"sku\":\"10001\",\"count\":5}]").putExtra("redPacketId", 502);
        OrderCouponActivity activity = Robolectric.buildActivity(OrderCouponActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_order_coupon);
        assertTrue(MineTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("满59减10", name(list, 1));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(501, Shadows.shadowOf(activity).getResultIntent().getIntExtra("redPacketId", 0));
    }
}
