package cn.jaldetor.freshmarket.module.base.statistics;

import android.content.Context;

import cn.jaldetor.freshmarket.module.base.manager.PageStatsManager;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;

import java.util.Arrays;
import java.util.Map;

/**
 * 页面统计: 每次页面开始把该页面的浏览次数记入 {@link PageStatsManager}.
 */
public class StatisticsManager {

    public static void onPageStart(Context context, String pageName) {
        Map<String, PageStatsManager.PageCounter> counters = PageStatsManager.getInstance().getCounters();
        PageStatsManager.PageCounter counter = counters.get(pageName);
        if (counter == null) {
            counter = new PageStatsManager.PageCounter();
            counters.put(pageName, counter);
        }
        counter.setViewCount(counter.getViewCount() + 1);
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    /**
     * An analytics event and its parameters (names with their values, lists or maps). The analytics
     * service is not part of this app, so the event is only written to the debug log.
     */
    public static void trackEvent(String eventId, Object... params) {
        LogManager.logDebug("StatisticsManager", eventId + " " + Arrays.deepToString(params));
    }
}
