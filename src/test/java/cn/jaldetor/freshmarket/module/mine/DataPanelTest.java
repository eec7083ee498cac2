/*
 * Robolectric tests of the performance panel. Each test seeds the backend's orders table, logs in
 * with the shared token, opens PanelActivity through its ARouter route and reads what the panel's
 * pages render into nested RecyclerViews. The backend is started once per class and its state
 * persists between tests, so a test that counts orders clears the table first. The custom tab's
 * tests also drive its date picker fragment, which the tab adds under the tag "time". The tall
 * screen qualifier gives the lists room to lay out their rows, which findViewByPosition needs
 * because it only returns attached views.
 */
package cn.jaldetor.freshmarket.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.performance.view.DateSelectFragment;
import cn.jaldetor.freshmarket.module.mine.performance.view.PDFragment;
import cn.jaldetor.freshmarket.module.mine.performance.view.PanelActivity;
import cn.jaldetor.freshmarket.module.mine.performance.widget.DateSelectLayout;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DataPanelTest {

    /**
     * One day in milliseconds, 86,400,000, used to date an order a day back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Shared by every test of the class and set once in startBackend.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = MineTestSupport.startBackend();
    }

    /**
     * Rows carry only these fields: orderNo repeats the id as text, createTime is epoch millis and
     * amount is a decimal string such as "40.00".
     */
    private static void addOrder(int id, String user, String status, String amount, long createTime) {
        server.state().table("orders").add(new JSONObject().fluentPut("id", id).fluentPut("orderNo", "" + id).fluentPut("user", user)
                .fluentPut("status", status).fluentPut("createTime", createTime).fluentPut("amount", amount));
    }

    /**
     * Logs in before opening, so the panel's requests carry the token the backend expects. Under
     * Robolectric the ARouter navigation only records the started intent; the activity is then
     * built from that intent and taken through setup.
     */
    private static PanelActivity openPanel() {
        MineTestSupport.logIn(server);
        ARouter.getInstance().build("/mine/panel").navigation(RuntimeEnvironment.getApplication());
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return (PanelActivity) Robolectric.buildActivity(PanelActivity.class, intent).setup().get();
    }

    /** The text of a panel cell (0 orders, 1 sales, 2 commission, 3 new customers) of a tab's page. */
    private static String cell(Fragment page, int index, int id) {
        // In the detail list, row 0 holds the date range header, row 1 the panel of four cells and
        // row 2 the chart.
        RecyclerView rows = page.getView().findViewById(R.id.rv_performance_detail);
        View panel = rows.getLayoutManager().findViewByPosition(1);
        // The row is absent until the page has loaded and laid out, so returning null lets callers
        // keep polling through waitFor.
        if (panel == null) {
            return null;
        }
        RecyclerView cells = panel.findViewById(R.id.rv_panel);
        View cell = cells.getLayoutManager().findViewByPosition(index);
        return cell == null ? null : ((TextView) cell.findViewById(id)).getText().toString();
    }

    /** Today's tab sums today's paid orders of the user and the customers, and charts them. */
    @Test
    public void todayPanelSumsTodaysPaidOrders() throws InterruptedException {
        // Cleared because the state outlives earlier tests.
        server.state().table("orders").clear();
        long now = System.currentTimeMillis();
        // Of these four orders only 91 and 92 count: 93 is still PENDING and 94 is a day old. That
        // gives 2 orders and 40.00 + 10.00 = 50.00 in sales.
        addOrder(91, "2001", "PAID", "40.00", now);
        addOrder(92, "1001", "FINISHED", "10.00", now);
        addOrder(93, "2002", "PENDING", "99.00", now);
        addOrder(94, "2001", "FINISHED", "70.00", now - DAY);
        PanelActivity activity = openPanel();
        ViewPager pager = activity.findViewById(R.id.vp_panel);
        // instantiateItem hands back the fragment the adapter holds for tab 0, today's page.
        Fragment today = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        // The sales cell reaching 50.00 marks that the data has arrived, so the other cells are
        // read without waiting.
        assertTrue(MineTestSupport.waitFor(() -> "50.00".equals(cell(today, 1, R.id.tv_value))));
        assertEquals("2", cell(today, 0, R.id.tv_value));
        // The expected commission is 5% of the 50.00 sales.
        assertEquals("2.50", cell(today, 2, R.id.tv_value));
        assertEquals("1日", cell(today, 0, R.id.tv_day));
        RecyclerView rows = today.getView().findViewById(R.id.rv_performance_detail);
        LineChart chart = rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.lc_chart);
        // A single point for today, whose value 2 is the order count rather than the sales amount.
        assertEquals(1, chart.getData().getEntryCount());
        assertEquals(2f, chart.getData().getYMax(), 0f);
        // The left axis writes large values in units of ten thousand, so 12000 reads as 1.2
        // followed by 万.
        assertEquals("1.2万", chart.getAxisLeft().format(12000f));
    }

    /** Taps the year on the picker's year wheel (its years run from 2019), then its ensure button. */
    private static void pickYear(DateSelectFragment picker, int year) {
        ((ViewGroup) picker.getView().findViewById(R.id.wv_year)).getChildAt(year - 2019).performClick();
        // The year row is child year − 2019, so 2025 is child 6 and the year must be 2019 or
        // later. Ensure then applies the wheel's choice.
        picker.getView().findViewById(R.id.tv_ensure).performClick();
    }

    /** Opens the panel on its custom tab, once that tab's date picker is there. */
    private static PDFragment customTab() throws InterruptedException {
        ViewPager pager = openPanel().findViewById(R.id.vp_panel);
        // Selecting tab 3 makes the pager create and attach the custom page, which then adds its
        // picker.
        pager.setCurrentItem(3);
        PDFragment custom = (PDFragment) pager.getAdapter().instantiateItem(pager, 3);
        // The picker is added through the page's own child fragment manager, so it is looked up
        // there and not in the activity's.
        assertTrue(MineTestSupport.waitFor(() -> custom.getChildFragmentManager().findFragmentByTag("time") != null));
        return custom;
    }

    /** The custom tab's picker refuses a range over 90 days; a shorter one loads that range. */
    @Test
    public void customRangeIsAtMostNinetyDays() throws InterruptedException {
        PDFragment custom = customTab();
        DateSelectFragment picker = (DateSelectFragment) custom.getChildFragmentManager().findFragmentByTag("time");
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // Moving the year back by one stretches the range past the 90-day limit, so ok answers
        // with the toast.
        pickYear(picker, year - 1);
        picker.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals("日期间距不能超过90天", ShadowToast.getTextOfLatestToast());

        // After tapping the start button, its year goes back to the current one. The resulting
        // range of today to today is accepted and loaded.
        picker.getView().findViewById(R.id.btn_start).performClick();
        pickYear(picker, year);
        picker.getView().findViewById(R.id.btn_ok).performClick();
        assertTrue(MineTestSupport.waitFor(() -> "1日".equals(cell(custom, 0, R.id.tv_day))));
        // The header shows the range as start-end in yyyy/MM/dd, here the same day twice.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        RecyclerView rows = custom.getView().findViewById(R.id.rv_performance_detail);
        TextView range = rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_time);
        assertEquals(today + "-" + today, range.getText().toString());
        // An accepted range also hides the picker.
        assertTrue(picker.isHidden());
    }

    /** Moving the picker from 31 January 2024 to February gives the 29th, not a day of March. */
    @Test
    public void februaryFromTheThirtyFirstIsItsLastDay() throws InterruptedException {
        DateSelectFragment picker = (DateSelectFragment) customTab().getChildFragmentManager().findFragmentByTag("time");
        Calendar date = Calendar.getInstance();
        // clear zeroes every field, so the date set next is midnight of 31 January 2024.
        date.clear();
        date.set(2024, Calendar.JANUARY, 31);
        ((DateSelectLayout) picker.getView().findViewById(R.id.dsl_date)).setDate(date.getTimeInMillis());

        ((ViewGroup) picker.getView().findViewById(R.id.wv_month)).getChildAt(1).performClick();
        // Month row 1 is February, as row 0 is January.
        picker.getView().findViewById(R.id.tv_ensure).performClick();
        // 2024 is a leap year, so February has 29 days. The 31st is clamped to the 29th instead of
        // rolling into March, and the start button shows it as year, month and day.
        assertEquals("2024年02月29日", ((TextView) picker.getView().findViewById(R.id.btn_start)).getText().toString());
    }
}
