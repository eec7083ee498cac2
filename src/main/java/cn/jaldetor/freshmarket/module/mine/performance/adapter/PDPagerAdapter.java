/*
 * Backs the performance view pager with four pages, each a PDFragment for one time range: today,
 * the last three days, the last seven days and a custom span. The ranges are maps of start and end
 * times in milliseconds, built once when the adapter is made. getItem passes the chosen range and
 * the page title into the fragment, and setCustomRange rewrites only the fourth range.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.view.PDFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  绩效面板页面的 viewpager adapter
 */
public class PDPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    /**
     * List order matches the page titles, and each map holds the keys start and end.
     */
    private List<Map<String, Long>> ranges;

    public PDPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        initRanges();
    }

    /**
     * Every end time is the moment of construction, so the ranges do not move forward as the day
     * goes on. The three-day start is two days back, so it covers that day, yesterday and today;
     * the seven-day start goes back six days for the same reason.
     */
    private void initRanges(){
        ranges = new ArrayList<>();
        Calendar todayCal = Calendar.getInstance();

        Map<String, Long> todayRange = new HashMap<>();
        todayRange.put("start", todayCal.getTimeInMillis());
        todayRange.put("end", todayCal.getTimeInMillis());
        ranges.add(todayRange);

        Map<String, Long> dayRange = new HashMap<>();
        Calendar dayCal = Calendar.getInstance();
        dayCal.add(Calendar.DATE, -2);
        dayRange.put("start", dayCal.getTimeInMillis());
        dayRange.put("end", todayCal.getTimeInMillis());
        ranges.add(dayRange);

        Map<String,Long> weekRange = new HashMap<>();
        Calendar weekCal = Calendar.getInstance();
        weekCal.add(Calendar.DATE,-6);
        weekRange.put("start", weekCal.getTimeInMillis());
        weekRange.put("end", todayCal.getTimeInMillis());
        ranges.add(weekRange);

        // Until setCustomRange is called, the custom page covers the same instant as today.
        Map<String,Long> customRange = new HashMap<>();
        customRange.put("start", todayCal.getTimeInMillis());
        customRange.put("end", todayCal.getTimeInMillis());
        ranges.add(customRange);

        notifyDataSetChanged();
    }

    public void setCustomRange(long start, long end){
        Map<String,Long> customRange = ranges.get(3);
        if(customRange != null){
            customRange.put("start", start);
            customRange.put("end", end);
        }
        notifyDataSetChanged();

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if(position >= 0 && position < getCount()){
            Map<String, Long> range = ranges.get(position);
            if(range == null){
                return fragment;
            }

            // The title is read here so that the fragment gets the same label as its tab.
            String typeText = (String) getPageTitle(position);
            fragment = PDFragment.newInstance(typeText, range.get("start"), range.get("end"));
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return ranges == null ? 0 : ranges.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? context.getResources().getString(R.string.mine_pd_tab_title_today) :
                position == 1 ? context.getResources().getString(R.string.mine_pd_tab_title_three) :
                position == 2 ? context.getResources().getString(R.string.mine_pd_tab_title_seven) :
                position == 3 ? context.getResources().getString(R.string.mine_pd_tab_title_custom) : "" ;
    }
}
