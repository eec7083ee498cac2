/*
 * Opens the mine module's account pages through ARouter as fragments inside a bare
 * AppCompatActivity, against a backend started once for the class. The account page puts a child
 * fragment into R.id.fl_content according to the user's rank header, and replaces it after a
 * RefreshEvent is posted on RxBus. The tests change the server's user, visitors and orders, then
 * poll the child's text views, because the loads finish asynchronously. addOrder empties the
 * orders table first, so each test sees only the order it adds.
 */
package cn.jaldetor.freshmarket.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.event.RefreshEvent;
import cn.jaldetor.freshmarket.module.mine.performance.view.AccountInfoFragment;
import cn.jaldetor.freshmarket.module.mine.performance.view.AccountCFragment;
import cn.jaldetor.freshmarket.module.mine.performance.view.PanelActivity;
import cn.jaldetor.freshmarket.module.user.manager.SPUserManager;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {

    /**
     * The same server instance, and any data put into it, serves every test in the class.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = MineTestSupport.startBackend();
    }

    /**
     * Builds the route's fragment against the application and commits it at once into the host's
     * content view, so its view exists when this returns.
     */
    private static Fragment open(String route) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment page = (Fragment) ARouter.getInstance().build(route).navigation(RuntimeEnvironment.getApplication());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /**
     * The account page's current child, or null before the page has chosen one.
     */
    private static Fragment child(Fragment page) {
        return page.getChildFragmentManager().findFragmentById(R.id.fl_content);
    }

    /**
     * Replaces every order with a single order of user 1001 created now, so that it counts toward
     * today's figures.
     */
    private static void addOrder(String status, String amount) {
        server.state().table("orders").clear();
        server.state().table("orders").add(new JSONObject().fluentPut("id", 90).fluentPut("orderNo", "90").fluentPut("user", "1001")
                .fluentPut("status", status).fluentPut("createTime", System.currentTimeMillis()).fluentPut("amount", amount));
    }

    /** Rank A gets the member page; after the rank changes to B a reload shows the account info page, whose income opens the data panel. */
    @Test
    public void accountPageFollowsTheAccountType() throws InterruptedException {
        MineTestSupport.logIn(server);
        Fragment page = open("/mine/accountpage");
        // Rank A shows AccountCFragment; the wait also requires its view to have been created.
        assertTrue(MineTestSupport.waitFor(() -> child(page) instanceof AccountCFragment && child(page).getView() != null));
        assertEquals("邀请码: FM1001", ((TextView) child(page).getView().findViewById(R.id.tv_invite_code)).getText().toString());
        assertEquals("2", ((TextView) child(page).getView().findViewById(R.id.tv_customer_count)).getText().toString());

        // Only the server's rank changes here; the page sees it after the RefreshEvent makes it
        // reload.
        server.state().user().getJSONObject("rank").put("rank_header", "B");
        addOrder("PAID", "40.00");
        RxBus.getInstance().post(new RefreshEvent());
        // The wait includes the balance text, so the assertions below read loaded values rather
        // than the layout's defaults.
        assertTrue(MineTestSupport.waitFor(() -> child(page) instanceof AccountInfoFragment && child(page).getView() != null
                && "128.50".equals(((TextView) child(page).getView().findViewById(R.id.tv_user_balance)).getText().toString())));
        // 2.00 is 5 percent of the PAID 40.00 order, the same ratio as 15.00 from 300.00 in the
        // account-info test.
        assertEquals("2.00", ((TextView) child(page).getView().findViewById(R.id.tv_today_income)).getText().toString());
        assertEquals("1", ((TextView) child(page).getView().findViewById(R.id.tv_order_count)).getText().toString());
        // The reload also stores the new rank header in the local user preferences.
        assertEquals("B", new SPUserManager(RuntimeEnvironment.getApplication()).getRankHeader());

        // Clicking the income area starts PanelActivity, which is read back from the
        // started-activity record.
        child(page).getView().findViewById(R.id.layout_income).performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PanelActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A logged-in visitor gets a page of their own: no balance, nothing earned on the shop user's orders. */
    @Test
    public void aVisitorsAccountPageIsTheirOwn() throws InterruptedException {
        // the app's user service keeps the first test's Application: the token the app sends
        // (tk-mine) is made a visitor's
        MineTestSupport.logIn(server);
        // The shop user now holds "tk-shop", so the app's "tk-mine" matches only the visitor row
        // added next, whose rank header is C.
        server.state().user().put("access_token", "tk-shop");
        server.state().table("visitors").add(new JSONObject().fluentPut("id", 1).fluentPut("user_id", 900001).fluentPut("nick_name", "游客1")
                .fluentPut("rank", new JSONObject().fluentPut("rank_header", "C")).fluentPut("access_token", "tk-mine"));
        // This FINISHED 300.00 order belongs to user 1001, so the visitor's today income has to
        // stay at 0.00.
        addOrder("FINISHED", "300.00");
        Fragment page = open("/mine/accountpage");
        assertTrue(MineTestSupport.waitFor(() -> child(page) instanceof AccountInfoFragment && child(page).getView() != null
                && "0.00".equals(((TextView) child(page).getView().findViewById(R.id.tv_user_balance)).getText().toString())));
        assertEquals("0.00", ((TextView) child(page).getView().findViewById(R.id.tv_today_income)).getText().toString());
        // No seeded rank of the shop user's, and their own order total as the progress.
        assertEquals("0", ((TextView) child(page).getView().findViewById(R.id.tv_processTotal)).getText().toString());
        // With no rank data for the visitor, both rank-name labels are hidden.
        assertEquals(View.GONE, child(page).getView().findViewById(R.id.tv_userRankName).getVisibility());
        assertEquals(View.GONE, child(page).getView().findViewById(R.id.tv_nextRankName).getVisibility());
    }

    @Test
    public void accountInfoShowsTodayBalanceAndRankProgress() throws InterruptedException {
        MineTestSupport.logIn(server);
        // The same 300.00 FINISHED order belongs to the logged-in user this time; 5 percent of it
        // gives the 15.00 today income checked below.
        addOrder("FINISHED", "300.00");
        Fragment page = open("/mine/account_info");
        TextView balance = page.getView().findViewById(R.id.tv_user_balance);
        assertTrue(MineTestSupport.waitFor(() -> "128.50".equals(balance.getText().toString())));
        assertEquals("15.00", ((TextView) page.getView().findViewById(R.id.tv_today_income)).getText().toString());
        assertEquals("1000", ((TextView) page.getView().findViewById(R.id.tv_processTotal)).getText().toString());
        assertEquals("B级团长", ((TextView) page.getView().findViewById(R.id.tv_nextRankName)).getText().toString());
    }

    /** Once removed, the page takes no more refreshes from the bus, which its detached presenter can't load. */
    @Test
    public void aRemovedPageTakesNoMoreRefreshes() throws InterruptedException {
        MineTestSupport.logIn(server);
        Fragment page = open("/mine/accountpage");
        assertTrue(MineTestSupport.waitFor(() -> child(page) != null));
        // Removes the page before the event is posted, so the refresh reaches only a detached
        // page.
        page.getFragmentManager().beginTransaction().remove(page).commitNow();
        RxBus.getInstance().post(new RefreshEvent());
        // The test passes only if the post threw nothing and a newly opened page still gets its
        // child with a view.
        Fragment shown = open("/mine/accountpage");
        assertTrue(MineTestSupport.waitFor(() -> child(shown) != null && child(shown).getView() != null));
    }
}
