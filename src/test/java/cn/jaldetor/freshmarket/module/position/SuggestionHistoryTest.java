/*
 * Checks SuggestionPresenter's history rules against the database. Loading puts the newest saved
 * entry first, and the thirtieth save trims the stored rows to the five newest. The view is a
 * do-nothing SuggestionView, so only the presenter's list and DatabaseManager's row count are
 * checked.
 */
package cn.jaldetor.freshmarket.module.position;

import static org.junit.Assert.assertEquals;

import cn.jaldetor.freshmarket.module.base.bean.TencentSuggestionAddress;
import cn.jaldetor.freshmarket.module.base.manager.DatabaseManager;
import cn.jaldetor.freshmarket.module.position.address.presenter.SuggestionPresenter;
import cn.jaldetor.freshmarket.module.position.address.view.SuggestionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestionHistoryTest {

    /**
     * Every callback is empty, so the presenter's view calls have no effect and cannot change what
     * the assertions read.
     */
    private final SuggestionView view = new SuggestionView() {
        public void showHistory(boolean empty) {
        }

        public void clearHistoryView() {
        }

        public void showHint() {
        }

        public void showLoading() {
        }

        public void showSuggestions() {
        }

        public void showError() {
        }
    };

    @Test
    public void historyShowsTheFiveNewestAndDropsOlderRowsFromThirtyOn() {
        SuggestionPresenter presenter = new SuggestionPresenter(view);
        // Twenty-nine saves stay below the trimming point, so all 29 rows are kept.
        for (int i = 1; i <= 29; i++) {
            TencentSuggestionAddress address = new TencentSuggestionAddress();
            address.title = "place " + i;
            presenter.saveHistory(address);
        }
        presenter.loadHistory();
        // Newest first: "place 29", saved last, comes at index 0.
        assertEquals("place 29", presenter.getSuggestions().get(0).title);
        assertEquals(29, DatabaseManager.count(TencentSuggestionAddress.class));

        TencentSuggestionAddress thirtieth = new TencentSuggestionAddress();
        thirtieth.title = "place 30";
        // The thirtieth save trims the table. The five rows left are places 30 down to 26, so
        // index 4 holds "place 26".
        presenter.saveHistory(thirtieth);
        presenter.loadHistory();
        assertEquals(5, presenter.getSuggestions().size());
        assertEquals("place 26", presenter.getSuggestions().get(4).title);
        assertEquals(5, DatabaseManager.count(TencentSuggestionAddress.class));
    }
}
