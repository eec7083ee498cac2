package cn.jaldetor.freshmarket.module.base.statistics;

import android.content.Context;

import cn.jaldetor.freshmarket.module.base.manager.PageStatsManager;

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
}
