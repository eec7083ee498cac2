/*
 * Tests the preferential dialog that the product detail screen opens from its preferential button,
 * against a backend started once per class. openDialog loads the detail screen for a sku, waits
 * for the product name, clicks the button and fetches the dialog fragment by its "preferential"
 * tag. The first test lists the vouchers and promotions for sku 10001, takes the first voucher and
 * checks both the backend's vouchers_taken table and the row's changed view. The second opens sku
 * 10002, which has no offers, checks the notice and the hidden promotion section, and closes the
 * dialog.
 */
package cn.jaldetor.freshmarket.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.product.dialog.ProductPreferentailDialog;
import cn.jaldetor.freshmarket.module.product.view.ProductDetailActivity;
import cn.jaldetor.stubs.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductPreferentailDialogTest {

    /**
     * Kept so that tests can read the backend's state tables directly, such as vouchers_taken.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = DetailTestSupport.startBackend();
    }

    /** Opens the detail of sku, then its preferential dialog, and gives the dialog. */
    private static ProductPreferentailDialog openDialog(String sku) throws InterruptedException {
        ProductDetailActivity activity = DetailTestSupport.open(sku);
        View info = activity.findViewById(R.id.npi_product_info);
        // The button is clicked only after a non-empty name shows, so the dialog opens for a
        // product that has already loaded.
        assertTrue(DetailTestSupport.waitFor(() -> ((TextView) info.findViewById(R.id.tv_product_name)).length() > 0));
        activity.findViewById(R.id.tv_preferential).performClick();
        // The wait's result is not asserted; if it times out, the lookup below returns null and
        // the caller fails on getView.
        DetailTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("preferential") != null);
        return (ProductPreferentailDialog) activity.getSupportFragmentManager().findFragmentByTag("preferential");
    }

    @Test
    public void listsTheOffersAndATakenVoucherIsMarkedTaken() throws InterruptedException {
        View dialog = openDialog("10001").getView();
        RecyclerView vouchers = dialog.findViewById(R.id.rcv_list);
        assertTrue(DetailTestSupport.waitFor(() -> vouchers.getAdapter().getItemCount() == 2));
        ViewGroup promotions = dialog.findViewById(R.id.ll_product_preferentail);
        assertEquals("满59元减10元", ((TextView) promotions.getChildAt(0).findViewById(R.id.tv_product_preferentail_desc)).getText().toString());

        // Robolectric does not lay out this list on its own. Measuring at exactly 1080 wide and at
        // most 2000 tall, then laying out at the measured height, binds the rows; without this,
        // findViewHolderForAdapterPosition gives null.
        vouchers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        vouchers.layout(0, 0, 1080, vouchers.getMeasuredHeight());
        View row = vouchers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("苹果专享券", ((TextView) row.findViewById(R.id.tv_coupon_name)).getText().toString());
        row.findViewById(R.id.tv_product_preferentail_get_ticket).performClick();
        // Taking a voucher reaches the backend asynchronously, so the table is polled until it has
        // an entry before its first record's voucherId is checked.
        assertTrue(DetailTestSupport.waitFor(() -> !server.state().table("vouchers_taken").isEmpty()));
        assertEquals("v101", server.state().table("vouchers_taken").getJSONObject(0).getString("voucherId"));
        // The row may be rebound after the take, so the holder is fetched again and null-checked
        // on each poll instead of reusing the row read earlier.
        assertTrue(DetailTestSupport.waitFor(() -> vouchers.findViewHolderForAdapterPosition(0) != null
                && vouchers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_product_preferentail_show_product).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aProductWithoutOffersShowsTheNoVoucherNoticeAndCloses() throws InterruptedException {
        ProductPreferentailDialog fragment = openDialog("10002");
        View dialog = fragment.getView();
        View notice = dialog.findViewById(R.id.iv_have_no_preferent_notice);
        assertTrue(DetailTestSupport.waitFor(() -> notice.getVisibility() == View.VISIBLE));
        // With no promotions, the promotion section is hidden while the notice shows.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_chuxiao).getVisibility());
        // It closes, though its loading dialog never showed.
        dialog.findViewById(R.id.iv_close).performClick();
        // isAdded turns false once the dismissal has been committed, which is what proves that the
        // dialog closed.
        assertTrue(DetailTestSupport.waitFor(() -> !fragment.isAdded()));
    }
}
