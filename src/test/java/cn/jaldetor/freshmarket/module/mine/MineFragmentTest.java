/*
 * A Robolectric test of the mine tab in MainActivity. With the user logged in, it waits for the
 * profile to load and checks the nickname, invite code and unpaid-order badge. It then taps two
 * entries of the services list and reads which activity each one started. Orders are added to the
 * backend without clearing the table first.
 */
package cn.jaldetor.freshmarket.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.MainActivity;
import cn.jaldetor.freshmarket.module.mine.coupon.view.CouponActivity;
import cn.jaldetor.freshmarket.module.mine.mine.view.MineFragment;
import cn.jaldetor.freshmarket.module.mine.setting.view.SettingsActivity;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = MineTestSupport.startBackend();
    }

    @Test
    public void mineTabShowsTheUserAndItsServicesOpenTheirPages() throws InterruptedException {
        MineTestSupport.logIn(server);
        // One PENDING order belongs to user 1001 and one to another user, so the badge below
        // should read 1.
        server.state().table("orders").add(new JSONObject().fluentPut("id", 1).fluentPut("user", "1001").fluentPut("status", "PENDING"));
        server.state().table("orders").add(new JSONObject().fluentPut("id", 2).fluentPut("user", "tk-other").fluentPut("status", "PENDING"));
        // The tab_name extra makes the activity open on the mine tab.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab_name", "mine")).setup().get();
        MineFragment mine = null;
        // The loop keeps the last MineFragment found; if there is none, mine stays null and the
        // lookup after the loop throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        TextView nickname = mine.getView().findViewById(R.id.tv_nickname);
        TextView inviteCode = mine.getView().findViewById(R.id.tv_invitation_code);
        // The nickname arriving shows the profile has loaded, so the invite code is read without
        // waiting.
        assertTrue(MineTestSupport.waitFor(() -> "小鲜".equals(nickname.getText().toString())));
        assertEquals("FM1001", inviteCode.getText().toString());
        // the badge counts this user's unpaid orders only
        assertEquals("1", ((TextView) mine.getView().findViewById(R.id.iv_mine_pre_pay_count)).getText().toString());

        RecyclerView services = mine.getView().findViewById(R.id.server_recycler_view);
        // Five services: position 0 starts CouponActivity and position 4 SettingsActivity.
        assertEquals(5, services.getAdapter().getItemCount());
        services.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so the second call reads the one
        // the second tap started.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());
        services.findViewHolderForAdapterPosition(4).itemView.performClick();
        next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }
}
