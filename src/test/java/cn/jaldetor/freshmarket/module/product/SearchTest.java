/*
 * Tests product search against a shared backend by building the search activity and driving its
 * input box and search button. The main test resolves the "/product/search" route to its activity.
 * It then checks the hot words, the toast for an empty keyword, a keyword search with its history
 * entry, adding a result to the cart, the empty-result page with recommendations, and searching
 * through a typed hint. The second test starts the activity with a hot_word extra and checks that
 * the first text typed still brings up hints. Results are located by text with
 * NationwidePageTest.findText and polled with TestBackend.waitFor.
 */
package cn.jaldetor.freshmarket.module.product;

import static cn.jaldetor.freshmarket.TestBackend.waitFor;
import static cn.jaldetor.freshmarket.module.product.NationwidePageTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.module.base.utils.UserPrefsCache;
import cn.jaldetor.freshmarket.module.product.search.ProductSearchActivity;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Kept so that the cart can be checked in the backend's state after a result is bought.
     */
    static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    @Test
    public void searchShowsHotWordsResultsHistoryEmptyResultHintsAndAddsToCart() throws InterruptedException {
        Postcard postcard = ARouter.getInstance().build("/product/search");
        // completion resolves the route's destination class without navigating, so the intent
        // below targets whatever activity "/product/search" maps to.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination());
        View root = Robolectric.buildActivity(ProductSearchActivity.class, intent).setup().get().getWindow().getDecorView();
        // hot words are the best sellers' names
        assertTrue(waitFor(() -> findText(root, "散养土鸡蛋") != null && findText(root, "热门搜索") != null));

        // an empty keyword without a hot-word hint is not searched
        root.findViewById(R.id.searchNow).performClick();
        assertEquals("请输入您要搜索的商品名称", ShadowToast.getTextOfLatestToast());

        EditText input = root.findViewById(R.id.searchInputBox);
        input.setText("香蕉");
        root.findViewById(R.id.searchNow).performClick();
        View results = root.findViewById(R.id.rv_search_result);
        assertTrue(waitFor(() -> findText(results, "海南香蕉") != null));
        // Only names holding the keyword match, so a product whose name lacks it must not appear
        // in the results.
        assertTrue(findText(results, "小米蕉") == null);
        // The latest search is expected at the head of the history list.
        assertEquals("香蕉", UserPrefsCache.getSearchHistory().get(0));

        View row = findText(results, "海南香蕉");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.ll_buy).performClick();
        // The cart entry with sku 10002 appears only once the add has reached the backend.
        assertTrue(waitFor(() -> server.state().find("cart", "sku", "10002") != null));

        input.setText("榴莲");
        root.findViewById(R.id.searchNow).performClick();
        // A keyword that matches no product gives an empty-result message, with recommended
        // products shown below it.
        assertTrue(waitFor(() -> findText(results, "没有找到相关商品") != null));
        assertNotNull(findText(results, "推荐商品"));

        // typing shows hints, the products whose name holds the text; a hint is searched
        input.setText("蕉");
        View hints = root.findViewById(R.id.lv_search_suggest);
        assertTrue(waitFor(() -> findText(hints, "小米蕉") != null && findText(hints, "海南香蕉") != null));
        findText(hints, "小米蕉").performClick();
        // Clicking a hint searches its full text, so only the product with that name remains and
        // the broader match drops out.
        assertTrue(waitFor(() -> findText(results, "小米蕉") != null && findText(results, "海南香蕉") == null));
    }

    @Test
    public void withAHotWordHintTheFirstTypingGivesHints() throws InterruptedException {
        // The extra hands the screen a hot word as its hint before anything is typed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class).putExtra("hot_word", "散养土鸡蛋");
        View root = Robolectric.buildActivity(ProductSearchActivity.class, intent).setup().get().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.searchInputBox)).setText("蕉");
        View hints = root.findViewById(R.id.lv_search_suggest);
        assertTrue(waitFor(() -> findText(hints, "小米蕉") != null));
    }
}
