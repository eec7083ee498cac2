/*
 * Loads one FINISHED 50.00 order of user 1001, created now, and checks the reward list in
 * BountyFragment and the sums in CapitalDetailActivity. Both are hosted by Robolectric and polled,
 * because their data arrives asynchronously. The list is measured and laid out by hand so that its
 * view holders can be read.
 */
package cn.jaldetor.freshmarket.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.performance.view.BountyFragment;
import cn.jaldetor.freshmarket.module.mine.performance.view.CapitalDetailActivity;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bounty list and the capital detail: both from the activities' rewards and the user's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class BountyTest {

    /**
     * One server instance serves every test in the class.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = MineTestSupport.startBackend();
    }

    @Test
    public void bountyListsTheRewardsNewestFirstAndCapitalDetailSumsThem() throws InterruptedException {
        MineTestSupport.logIn(server);
        // Empties the orders so the only order is the one added here, whose reward becomes the
        // newest row.
        server.state().table("orders").clear();
        server.state().table("orders").add(new JSONObject().fluentPut("id", 91).fluentPut("orderNo", "91").fluentPut("user", "1001")
                .fluentPut("status", "FINISHED").fluentPut("createTime", System.currentTimeMillis()).fluentPut("amount", "50.00"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BountyFragment bounty = BountyFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bounty).commitNow();
        RecyclerView list = bounty.getView().findViewById(R.id.rv_content);
        // The list holds three rows in all, and the new order's reward is one of them.
        assertTrue(MineTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3));
        // Measures and lays out the list in a 1080 by 4000 area so its top rows are bound and
        // findViewHolderForAdapterPosition returns them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("订单奖励", ((TextView) row.findViewById(R.id.tv_label)).getText().toString());
        // +2.50 is 5 percent of the 50.00 order; because it is the newest reward, it sits at
        // position 0.
        assertEquals("+2.50", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("已到账", ((TextView) row.findViewById(R.id.tv_status_name)).getText().toString());

        CapitalDetailActivity detail = Robolectric.buildActivity(CapitalDetailActivity.class).setup().get();
        TextView total = detail.findViewById(R.id.tv_total_income);
        // The sums are compared as two-decimal strings, and the wait ends once the total reads
        // 7.50; today's 2.50 equals the new order's reward alone.
        assertTrue(MineTestSupport.waitFor(() -> "7.50".equals(total.getText().toString())));
        assertEquals("8.00", ((TextView) detail.findViewById(R.id.tv_pending_income)).getText().toString());
        assertEquals("2.50", ((TextView) detail.findViewById(R.id.tv_today_income)).getText().toString());
        assertEquals("128.50", ((TextView) detail.findViewById(R.id.tv_user_balance)).getText().toString());
    }
}
