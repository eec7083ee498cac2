/*
 * Exercises the product detail screen under Robolectric against a backend that DetailTestSupport
 * starts once for the whole class. Each test opens the screen for one sku and polls with
 * DetailTestSupport.waitFor until the asynchronous loads settle. The first test checks the loaded
 * name, price, first specification row, picture index and recommendation list, then checks that
 * the share button starts the share activity with the sku. The second checks the cart badge after
 * an add and the toast for a sold-out sku, and the third checks that an unknown sku ends in the
 * error state.
 */
package cn.jaldetor.freshmarket.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.freshmarket.extension.share.view.ProductShareActivity;
import cn.jaldetor.freshmarket.module.product.view.ProductDetailActivity;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    /**
     * Runs once before any test, so one backend serves all three tests and is up before the first
     * activity is built.
     */
    @BeforeClass
    public static void startBackend() {
        DetailTestSupport.startBackend();
    }

    @Test
    public void detailShowsTheProductItsRecommendationsAndSharesThroughWeChat() throws InterruptedException {
        ProductDetailActivity activity = DetailTestSupport.open("10001");
        View info = activity.findViewById(R.id.npi_product_info);
        TextView name = info.findViewById(R.id.tv_product_name);
        // The name arrives asynchronously, so this wait gates every later assertion on the loaded
        // product; waitFor reports success as a boolean, hence assertTrue.
        assertTrue(DetailTestSupport.waitFor(() -> "红富士苹果".equals(name.getText().toString())));
        assertEquals("¥10.9", ((TextView) info.findViewById(R.id.tv_down_price)).getText().toString());
        ViewGroup specification = activity.findViewById(R.id.pds_specification).findViewById(R.id.layout_content);
        assertEquals("规格：约1kg", ((TextView) specification.getChildAt(0)).getText().toString());
        // The index label reads as current picture over picture count, so this sku is expected to
        // load with a single picture.
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.tv_picture_index)).getText().toString());
        // The other products of its category, by name.
        RecyclerView recommendations = activity.findViewById(R.id.rv_recommend);
        // The count and a known name must hold in the same poll, so an adapter that is only partly
        // filled does not pass.
        assertTrue(DetailTestSupport.waitFor(() -> recommendations.getAdapter().getItemCount() == 4
                && NationwidePageTest.findText(recommendations, "赣南脐橙") != null));

        activity.findViewById(R.id.tv_share).performClick();
        // Robolectric records started intents instead of launching them, and
        // getNextStartedActivity hands back the next unread one, which here is the intent the
        // share click started.
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("10001", share.getStringExtra("sku"));
    }

    @Test
    public void anAddCountsOnTheBadgeAndASoldOutAddLeavesThePage() throws InterruptedException {
        ProductDetailActivity activity = DetailTestSupport.open("10003");
        MultiStateLayout state = activity.findViewById(R.id.multi_state_layout);
        // The add is clicked only once the layout shows content, so the product has loaded before
        // the add is sent.
        assertTrue(DetailTestSupport.waitFor(() -> state.getViewState() == MultiStateLayout.VIEW_STATE_CONTENT));
        activity.findViewById(R.id.ll_add_to_shopping_cart).performClick();
        TextView badge = activity.findViewById(R.id.bv_shopping_cart_counts);
        assertTrue(DetailTestSupport.waitFor(() -> "1".equals(badge.getText().toString())));

        // A second activity is opened in the same test; it is checked only through its toast and
        // its layout state, not the badge.
        ProductDetailActivity soldOut = DetailTestSupport.open("30001");
        MultiStateLayout soldOutState = soldOut.findViewById(R.id.multi_state_layout);
        assertTrue(DetailTestSupport.waitFor(() -> soldOutState.getViewState() == MultiStateLayout.VIEW_STATE_CONTENT));
        soldOut.findViewById(R.id.ll_add_to_shopping_cart).performClick();
        assertEquals("已售罄", ShadowToast.getTextOfLatestToast());
        // After the refused add, the layout stays in the content state instead of switching to
        // loading or error.
        assertEquals(MultiStateLayout.VIEW_STATE_CONTENT, soldOutState.getViewState());
    }

    @Test
    public void anUnknownProductShowsTheErrorState() throws InterruptedException {
        // "99999" is a sku the backend has no product for, so the layout is expected to settle in
        // ERROR rather than CONTENT.
        MultiStateLayout state = DetailTestSupport.open("99999").findViewById(R.id.multi_state_layout);
        assertTrue(DetailTestSupport.waitFor(() -> state.getViewState() == MultiStateLayout.VIEW_STATE_ERROR));
    }
}
