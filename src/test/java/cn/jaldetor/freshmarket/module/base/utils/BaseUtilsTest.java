/*
 * Checks UserPrefsCache's search history and TimeUtils' countdown parts under Robolectric. Before
 * using the cache, the history test runs initSdks on the test application and clears the history.
 */
package cn.jaldetor.freshmarket.module.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jaldetor.freshmarket.module.base.impl.BaseInitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {

    @Test
    public void searchHistoryKeepsTenNewestFirstWithoutRepeats() {
        new BaseInitService().initSdks(RuntimeEnvironment.getApplication(), new ArrayList<String>());
        UserPrefsCache.clearSearchHistory();
        // Adds w0 to w11, twelve entries, which is two more than the ten that are kept.
        for (int i = 0; i < 12; i++) {
            UserPrefsCache.addSearchHistory("w" + i);
        }
        // Adding w5 again moves it to the front instead of storing a second copy, and adding the
        // empty string changes nothing.
        UserPrefsCache.addSearchHistory("w5");
        UserPrefsCache.addSearchHistory("");

        List<String> history = UserPrefsCache.getSearchHistory();
        // Trace: after twelve adds the list is w11 down to w2, with w1 and w0 dropped; w5 then
        // moves to the front, leaving w6 followed directly by w4.
        assertEquals(Arrays.asList("w5", "w11", "w10", "w9", "w8", "w7", "w6", "w4", "w3", "w2"), history);

        UserPrefsCache.clearSearchHistory();
        assertTrue(UserPrefsCache.getSearchHistory().isEmpty());
    }

    @Test
    public void timeUtilsSplitsMillisecondsIntoCountDownParts() {
        // 26 h 2 min 5 s plus 999 ms is 93725999 ms; the hours are not wrapped at 24, and the 999
        // ms is dropped rather than rounded up.
        long millis = ((26 * 60 + 2) * 60 + 5) * 1000L + 999;
        assertEquals(26, TimeUtils.getHours(millis));
        assertEquals(2, TimeUtils.getMinutes(millis));
        assertEquals(5, TimeUtils.getSeconds(millis));
        // A negative duration yields 0 seconds.
        assertEquals(0, TimeUtils.getSeconds(-1000));
    }
}
