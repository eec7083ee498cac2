/*
 * Tests the shopping cart against the test backend by filling the guest's cart table and opening
 * the cart. A cart with lines opens as the cart tab of MainActivity, an empty one as its own page
 * by route. openCart() returns the cart fragment's root view once the list is bound and loading
 * has ended. row() and text() read rows and labels from that view, and started() finds activities
 * the app starts. Totals and the cart table are checked after clicks, long clicks and dialog
 * buttons.
 */
package cn.jaldetor.freshmarket.module.order;

import static cn.jaldetor.freshmarket.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.MainActivity;
import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.module.order.shoppingcart.view.ShoppingCartActivity;
import cn.jaldetor.freshmarket.module.order.shoppingcart.view.ShoppingCartFragment;
import cn.jaldetor.freshmarket.module.position.address.view.SelectAddressActivity;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    /**
     * Started once for the class; openCart() rewrites its cart table for each test.
     */
    static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    /**
     * Puts the given sku/quantity pairs, checked, in the guest's cart and opens the cart tab (an
     * empty cart: the cart page through its route).
     */
    private View openCart(Object... skuQuantity) throws Exception {
        // ARouter keeps the Application of its first start (an earlier test's): pages the app opens
        // without a context are started from it, so point it at this test's
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The field is not public, hence setAccessible; set with a null target works because the
        // field is static.
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // Clearing the cart table leaves only this test's lines in it.
        server.state().table("cart").clear();
        // Arguments come in pairs, sku at the even index and quantity at the odd one after it; an
        // odd count throws ArrayIndexOutOfBoundsException at i + 1. Each line is the guest's and
        // checked.
        for (int i = 0; i < skuQuantity.length; i += 2) {
            JSONObject line = new JSONObject(true);
            line.put("user", "guest");
            line.put("sku", skuQuantity[i]);
            line.put("quantity", skuQuantity[i + 1]);
            line.put("checked", true);
            server.state().table("cart").add(line);
        }
        FragmentActivity activity;
        // With no lines the cart page is opened through its route and the first started intent
        // with a component is built; otherwise MainActivity opens on the tab named cart.
        if (skuQuantity.length == 0) {
            ARouter.getInstance().build("/order/shoppingcart_page").navigation(RuntimeEnvironment.getApplication());
            activity = Robolectric.buildActivity(ShoppingCartActivity.class, started(intent -> intent.getComponent() != null)).setup().get();
        } else {
            activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab_name", "cart")).setup().get();
        }
        // The fragment is looked up until it is attached and has a view; before that cart()
        // returns null.
        assertTrue(waitFor(() -> cart(activity) != null && cart(activity).getView() != null));
        View root = cart(activity).getView();
        RecyclerView list = root.findViewById(R.id.shopping_cart_recycleview);
        // The adapter must hold one item more than the products, e.g. 2 pairs (4 arguments) give 3
        // items, or none for an empty cart, and the loading view must be gone before rows are
        // read.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == (skuQuantity.length == 0 ? 0 : skuQuantity.length / 2 + 1)
                && root.findViewById(R.id.loadingView).getVisibility() == View.GONE));
        return root;
    }

    private static ShoppingCartFragment cart(FragmentActivity activity) {
        // Takes the first ShoppingCartFragment among the activity's support fragments, or null if
        // none is attached yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCartFragment) return (ShoppingCartFragment) f;
        }
        return null;
    }

    private static View row(View root, int position) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.shopping_cart_recycleview);
        // A RecyclerView binds holders only after layout, so the holder is polled until it exists.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first activity started (waiting for it) that matches, or null. */
    private static Intent started(java.util.function.Predicate<Intent> match) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each pass takes queued intents one by one until one matches; non-matching intents
            // are consumed and lost, and the loop also ends on an empty queue, so waitFor keeps
            // polling for later starts.
            for (Intent intent; found[0] == null && (intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = match.test(intent) ? intent : null;
            }
            return found[0] != null;
        });
        // Null if waitFor gives up without a match.
        return found[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cartShowsItsProductsByGroupWithTotalsAtTheShownPriceAndSwitchesTheAddress() throws Exception {
        View root = openCart("10001", 2, "10002", 1);
        assertEquals("红富士苹果", text(row(root, 0), R.id.tv_product_name));
        // The tag container's text and the price text are joined with one space and checked as one
        // string.
        assertEquals("会员价 ￥10.9", text(row(root, 0), R.id.ll_product_tag_container) + " " + text(row(root, 0), R.id.tv_priceText));
        assertEquals("本地配送", text(row(root, 0), R.id.tv_title));
        // Row 1 hides its group title; both products fall under row 0's group, whose title is
        // checked above.
        assertEquals(View.GONE, row(root, 1).findViewById(R.id.ll_product_group_title).getVisibility());
        assertEquals("2", text(row(root, 0), R.id.tv_product_count));
        // at the prices shown, 10.90 * 2 + 5.90, under 59 yuan: 6 yuan freight
        assertEquals("￥6.00", text(row(root, 1), R.id.post_price));
        // 27.70 of goods plus 6.00 freight gives 33.70.
        assertEquals("￥33.70", text(root, R.id.ptv_down_price));
        assertEquals(View.VISIBLE, root.findViewById(R.id.shoppingcart_fragment_footer).getVisibility());

        root.findViewById(R.id.tv_location).performClick();
        // Clicking the location label must start SelectAddressActivity.
        assertTrue(started(intent -> intent.getComponent() != null && SelectAddressActivity.class.getName().equals(intent.getComponent().getClassName())) != null);
    }

    @Test
    public void countChangeAndUnselectChangeTheTotals() throws Exception {
        View root = openCart("10002", 1, "10003", 1);
        // Both lines are checked at this point.
        assertEquals("￥37.80", text(root, R.id.ptv_down_price));
        row(root, 0).findViewById(R.id.iv_add_product_count).performClick();
        // The plus on row 0 raises 10002 to 2; the total rises by its price, 37.80 + 5.90 = 43.70,
        // and the cart table holds quantity 2.
        assertTrue(waitFor(() -> "￥43.70".equals(text(root, R.id.ptv_down_price))));
        assertEquals(2, server.state().find("cart", "sku", "10002").getIntValue("quantity"));
        // all checked: select all unselects all; then one product is selected again
        root.findViewById(R.id.shoppingcart_fragment_footer).findViewById(R.id.cb_select_product).performClick();
        // With nothing checked the total is 0.00.
        assertTrue(waitFor(() -> "￥0.00".equals(text(root, R.id.ptv_down_price))));
        row(root, 1).findViewById(R.id.cb_select_product).performClick();
        // Row 1, sku 10003, alone gives 31.90, and 10002 remains unchecked in the cart table.
        assertTrue(waitFor(() -> "￥31.90".equals(text(root, R.id.ptv_down_price))));
        assertEquals(false, server.state().find("cart", "sku", "10002").getBooleanValue("checked"));
    }

    @Test
    public void bothButtonsOfTheDeleteDialogCloseItAndDeleteRemovesTheLine() throws Exception {
        View root = openCart("10001", 1, "10002", 1);
        row(root, 0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_right closes the dialog without deleting, so row 0 is still 10001 at the second long
        // click.
        dialog.findViewById(R.id.tv_right).performClick();
        assertTrue(!dialog.isShowing());
        row(root, 0).performLongClick();
        // tv_left closes it too and deletes the line; the backend row is polled until it is gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(waitFor(() -> server.state().find("cart", "sku", "10001") == null));
    }

    @Test
    public void emptyCartPageShowsTheEmptyStateWithoutFooter() throws Exception {
        View root = openCart();
        assertTrue(waitFor(() -> root.findViewById(R.id.tv_shoppingcart_empty) != null && root.findViewById(R.id.tv_shoppingcart_empty).isShown()));
        assertEquals(View.GONE, root.findViewById(R.id.shoppingcart_fragment_footer).getVisibility());
        // Opened as its own page, the cart shows its back button.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_back_left_button).getVisibility());
    }

    @Test
    public void settleMergesLocalAndNationwideAndGoesToOrderConfirm() throws Exception {
        // The stock of 30001 is raised to 10 before the cart opens, above the quantity 2 put in
        // it.
        server.state().find("products", "sku", "30001").put("stock", 10);
        View root = openCart("10001", 1, "30001", 2);
        root.findViewById(R.id.ll_checkout).performClick();
        // Checkout first shows a dialog, and its confirm button goes on to the next page.
        Dialog upgrade = ShadowDialog.getLatestDialog();
        upgrade.findViewById(R.id.upgrade_confirm).performClick();
        // started() drops earlier intents and returns the first one carrying product_json.
        Intent next = started(intent -> intent.hasExtra("product_json"));
        // Both lines go in one JSON array of count and sku, in the order they were put in the
        // cart.
        assertEquals("[{\"count\":1,\"sku\":\"10001\"},{\"count\":2,\"sku\":\"30001\"}]", next.getStringExtra("product_json"));
    }
}
