/*
 * Tests the refund pages against the test backend. seedOrder() resets the orders table to one
 * finished order before each test. The form is built directly with order and item ids as string
 * extras, and each test clicks views and then polls with TestBackend.waitFor until the page or the
 * backend state shows the result. Backend results are read back through refunds(), which reads the
 * refunds array of order 1.
 */
package cn.jaldetor.freshmarket.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.module.base.utils.FileUtil;
import cn.jaldetor.freshmarket.module.order.refund.view.FillOutRefundFormActivity;
import cn.jaldetor.freshmarket.module.order.refund.view.RefundProductListActivity;
import cn.jaldetor.freshmarket.module.order.refund.view.RefundProgressDetailActivity;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.io.FileOutputStream;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Refund of an order item: the items of an order, the form (refused without a reason), the commit
 * seen in the progress, and a photo uploaded with it. The list test runs first: the app's own
 * ARouter calls start activities on the first test's Application.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RefundTest {

    /**
     * Started once for the class and read by refunds() and the upload checks.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    /** A finished order 1 of the guest with two apples. */
    @Before
    public void seedOrder() {
        // Clearing first drops refunds committed by earlier tests, so each test starts from zero
        // refunds.
        server.state().table("orders").clear();
        // One product line, quantity 2 at 12.90, gives the amount 25.80 the progress page shows
        // later; item id 1 in the tests is this line.
        server.state().table("orders").add(JSON.parseObject("{\"id\":1,\"orderNo\":\"1\",\"user\":\"guest\",\"status\":\"FINISHED\","
                + "\"createTime\":1700000000000,\"products\":[{\"sku\":\"10001\",\"name\":\"红富士苹果\",\"image\":\"\",\"quantity\":2,\"price\":\"12.90\"}],\"amount\":\"25.80\"}"));
    }

    private static FillOutRefundFormActivity openForm() throws InterruptedException {
        // Both ids travel as strings, unlike the int extras of the pay page.
        Intent intent = new Intent().putExtra("order_id", "1").putExtra("order_item_id", "1");
        FillOutRefundFormActivity form = Robolectric.buildActivity(FillOutRefundFormActivity.class, intent).setup().get();
        // Waiting for the product name means the item has loaded, so the clicks that follow act on
        // a filled form.
        assertTrue(TestBackend.waitFor(() -> "红富士苹果".equals(text(form, R.id.tv_refund_product_name))));
        return form;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JSONArray refunds() {
        JSONArray refunds = server.state().find("orders", "id", 1).getJSONArray("refunds");
        // The seeded row has no refunds key until a commit adds one; an empty array is returned
        // then, so size() reads 0.
        return refunds == null ? new JSONArray() : refunds;
    }

    @Test
    public void anOrdersItemOpensItsRefundForm() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Navigation from the Application puts the intent in its started-activity queue, from
        // which the next line builds the list page.
        ARouter.getInstance().build("/order/refund_productlist").withString("order_id", "1").navigation(app);
        Activity list = Robolectric.buildActivity(RefundProductListActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        ListView listView = list.findViewById(R.id.lv_refund_products);
        // One row, for the single product line of the seeded order.
        assertTrue(TestBackend.waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1));
        // getView with a null convertView builds a fresh row from the adapter, not the one on
        // screen; its button is clicked directly.
        TextView button = listView.getAdapter().getView(0, null, listView).findViewById(R.id.btn_refund_or_detail);
        assertEquals("申请退款", button.getText().toString());
        button.performClick();
        // The click's intent is read from the Application's queue as well.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(FillOutRefundFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("order_item_id"));
    }

    @Test
    public void formWithoutReasonIsRefused() throws InterruptedException {
        FillOutRefundFormActivity form = openForm();
        // Commit is pressed with no reason chosen and no description.
        form.findViewById(R.id.tv_refund_commit).performClick();
        assertTrue(TestBackend.waitFor(() -> "请选择退款原因".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal shows only as a toast; nothing reaches the order's refunds.
        assertEquals(0, refunds().size());
    }

    @Test
    public void committedRefundShowsInItsProgress() throws InterruptedException {
        FillOutRefundFormActivity form = openForm();
        ((RadioGroup) form.findViewById(R.id.rg_refund_reason)).getChildAt(0).performClick();
        ((TextView) form.findViewById(R.id.et_refund_description)).setText("两个都烂了");
        form.findViewById(R.id.tv_refund_commit).performClick();
        // The form finishes itself once the commit succeeds; the progress page is then built on
        // its own for the same ids.
        assertTrue(TestBackend.waitFor(form::isFinishing));

        Intent intent = new Intent().putExtra("order_id", "1").putExtra("order_item_id", "1");
        RefundProgressDetailActivity progress = Robolectric.buildActivity(RefundProgressDetailActivity.class, intent).setup().get();
        assertTrue(TestBackend.waitFor(() -> "退款审核中".equals(text(progress, R.id.tv_refund_status))));
        assertEquals("商品质量问题", text(progress, R.id.tv_refund_reason));
        assertEquals("两个都烂了", text(progress, R.id.tv_refund_description));
        // The refund amount is the whole line: 2 × 12.90 = 25.80.
        assertEquals("¥25.80", text(progress, R.id.tv_refund_amount));
    }

    @Test
    public void photoIsUploadedAndCommittedByItsUrl() throws Exception {
        // External storage is reported mounted for this test, before the form is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FillOutRefundFormActivity form = openForm();
        GridView photos = form.findViewById(R.id.gv_refund_images);
        // Cell 0 is clicked before any photo is added; it opens a dialog whose tv_left button
        // starts the camera activity read next.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_selected_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.jaldetor.freshmarket.module.base.R.id.tv_left).performClick();
        Intent camera = Shadows.shadowOf(form).getNextStartedActivity();
        // No camera runs here, so the test writes the photo itself: a 40 × 30 PNG in the cache
        // dir, under the file name of the EXTRA_OUTPUT Uri the form passed.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(FileUtil.getCacheDirPath(form), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK comes with no data intent, so the form has to find the picture through its
        // output file.
        Shadows.shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // Adding the photo brings the grid to 2 cells.
        assertTrue(TestBackend.waitFor(() -> photos.getAdapter().getCount() == 2));

        ((RadioGroup) form.findViewById(R.id.rg_refund_reason)).getChildAt(0).performClick();
        form.findViewById(R.id.tv_refund_commit).performClick();
        // Commit is done with a reason only; one refund on the order means the upload and the
        // commit both reached the backend.
        assertTrue(TestBackend.waitFor(() -> refunds().size() == 1));
        String url = refunds().getJSONObject(0).getJSONArray("itemImages").getJSONObject(0).getString("url");
        String stored = server.state().table("uploads").getJSONObject(0).getString("path");
        // The stored path must look like /upload/refund/refund_<number, possibly
        // negative>_1_10001_<digits>.jpg, carrying 1 and the sku 10001; the path itself is the
        // assertion message.
        assertTrue(stored, stored.matches("/upload/refund/refund_-?\\d+_1_10001_\\d+\\.jpg"));
        // The committed url is the base url joined with the path minus its leading slash, e.g.
        // base url + upload/refund/refund_….jpg.
        assertEquals(server.baseUrl() + stored.substring(1), url);
        // The width 40 matches the bitmap written above.
        assertEquals(40, refunds().getJSONObject(0).getJSONArray("itemImages").getJSONObject(0).getIntValue("width"));
    }

    @Test
    public void submitOnAFormThatFailedToLoadIsRefusedByTheBackend() throws InterruptedException {
        // order 1 has one item only: the form of item 2 fails to load, with no photo list
        Intent intent = new Intent().putExtra("order_id", "1").putExtra("order_item_id", "2");
        FillOutRefundFormActivity form = Robolectric.buildActivity(FillOutRefundFormActivity.class, intent).setup().get();
        // The failure view shows while the form stays open.
        assertTrue(TestBackend.waitFor(() -> form.findViewById(R.id.tv_refund_failure).getVisibility() == View.VISIBLE));
        // Commit is still pressed; the refusal must come from the backend as a toast, and no
        // refund is added.
        form.findViewById(R.id.tv_refund_commit).performClick();
        assertTrue(TestBackend.waitFor(() -> "订单中没有这个商品".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, refunds().size());
    }
}
