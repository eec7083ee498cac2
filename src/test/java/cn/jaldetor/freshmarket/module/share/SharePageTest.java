/*
 * Tests the share tab of the main screen against a backend started once per class. It opens
 * MainActivity on the share tab, waits for five materials, refreshes and waits for five again with
 * the refresh header hidden, then lays out the list to read the first row's share count and name.
 * Sharing that row to WeChat must raise the material's shareTimes in the backend state from 12 to
 * 13 and start ShareDialogActivity. That dialog's share button then reports through a toast that
 * WeChat is not installed.
 */
package cn.jaldetor.freshmarket.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.MainActivity;
import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.module.share.view.ShareDialogActivity;
import cn.jaldetor.stubs.server.BackendServer;
import cn.jaldetor.ui.refreshlayout.MFRefreshLayout;

import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharePageTest {

    /**
     * Kept so the test can watch the material's shareTimes in the backend's state.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    /**
     * The launcher's share tab shows the first five materials, again after a pull-to-refresh; sharing one to WeChat opens the share dialog and
     * counts the share, and the dialog's share button says that WeChat is missing.
     */
    @Test
    public void materialsPageAndSharingToWeChat() throws InterruptedException {
        // The tab_name extra "share" makes MainActivity open on its share tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab_name", "share")).setup().get();
        // main_container comes from the app module's R class, while the page's own views use this
        // package's R.
        Fragment page = main.getSupportFragmentManager().findFragmentById(cn.jaldetor.freshmarket.R.id.main_container);
        RecyclerView list = page.getView().findViewById(R.id.share_page_recycler_view);
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 5));
        // Pull-to-refresh reloads the first page and hides its header (the layout's second child).
        MFRefreshLayout refresh = page.getView().findViewById(R.id.share_page_fresh_layout);
        refresh.autoRefresh();
        // The count and the hidden header must hold in the same poll, so a list still showing its
        // previous five items during the refresh does not pass too early.
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 5 && refresh.getChildAt(1).getVisibility() == View.GONE));
        // Zero specs measure without limits; the large layout height then lets the rows be bound,
        // so that row 0 has a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("12次分享", ((TextView) row.findViewById(R.id.tv_share_count)).getText().toString());
        assertEquals("鲜果小店", ((TextView) row.findViewById(R.id.tv_share_name)).getText().toString());

        row.findViewById(R.id.iv_share_to_wechat).performClick();
        // The material is read from the backend's live state, so polling its shareTimes sees the
        // update that the share causes, going from 12 to 13.
        JSONObject material = server.state().object("share_materials").getJSONArray("materials").getJSONObject(0);
        assertTrue(TestBackend.waitFor(() -> material.getIntValue("shareTimes") == 13));
        // The share click starts the dialog activity through the application, so the started
        // intent is read from the application's shadow.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareDialogActivity.class.getName(), next.getComponent().getClassName());
        ShareDialogActivity dialog = Robolectric.buildActivity(ShareDialogActivity.class, next).setup().get();
        assertEquals("分享给微信好友", ((TextView) dialog.findViewById(R.id.tv_share)).getText().toString());
        dialog.findViewById(R.id.ll_share).performClick();
        // WeChat is not installed in the test environment, so the share ends in this toast.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
