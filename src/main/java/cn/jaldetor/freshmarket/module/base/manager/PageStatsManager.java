/*
 * Process-wide holder of per-page counters, keyed by a string the caller chooses. The eagerly
 * created singleton hands out its map, so callers add, read and update PageCounter entries
 * directly.
 */
package cn.jaldetor.freshmarket.module.base.manager;

import java.util.HashMap;
import java.util.Map;

public class PageStatsManager {
    private static PageStatsManager INSTANCE = new PageStatsManager();

    private Map<String, PageCounter> counters = new HashMap<>();

    public static PageStatsManager getInstance() {
        return INSTANCE;
    }

    private PageStatsManager() {

    }

    /**
     * Returns the live map, so changes made by one caller are seen by all others.
     */
    public Map<String, PageCounter> getCounters() {
        return counters;
    }

    /**
     * View, click and exposure tallies for one page. Nothing here increments them; callers compute
     * and set the new totals.
     */
    public static class PageCounter {
        private int viewCount;
        private int clickCount;
        private int exposureCount;

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getClickCount() {
            return clickCount;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public void setExposureCount(int exposureCount) {
            this.exposureCount = exposureCount;
        }
    }
}
