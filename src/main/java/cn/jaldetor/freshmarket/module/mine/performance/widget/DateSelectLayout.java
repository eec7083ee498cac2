/*
 * Year, month and day wheel picker with cancel and ensure buttons. setDate seeds the wheels from a
 * time in milliseconds, and the scroll listeners keep selectedCalendar and the day range in step
 * with the wheels. Ensure reads the three wheels back into milliseconds for the
 * DateSelectListener. January 1, 2019 is the lower bound: earlier years are clamped, and setDate
 * ignores earlier times.
 */
package cn.jaldetor.freshmarket.module.mine.performance.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.jaldetor.freshmarket.module.base.widgets.wheelview.widget.OnWheelScrollListener;
import cn.jaldetor.freshmarket.module.base.widgets.wheelview.widget.WheelView;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.DateWheelAdapter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;

/**
 * @describe:日期选择
 */

@NBSInstrumented
public class DateSelectLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Together these form the minimum date. Month 0 is January in Calendar's zero-based months,
     * and defaultYear is also the lowest year that setCurrentYear accepts.
     */
    private static int defaultYear = 2019;
    private static int defaultMonth = 0;
    private static int defaultDay = 1;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private DateSelectListener listener;

    /**
     * Holds the selected date and its time of day. It is null until setDate gets a positive time,
     * and getSelectTime writes the wheel values into it.
     */
    private Calendar selectedCalendar;
    private Calendar minCalendar;
    private DateWheelAdapter yearAdapter;
    private DateWheelAdapter monthAdapter;
    private DateWheelAdapter dayAdapter;
    private int selectedYear = -1;
    private int selectedMonth = -1;
    private int selectedDay = -1;

    public DateSelectLayout(Context context) {
        this(context, null);
    }

    public DateSelectLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DateSelectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        minCalendar = Calendar.getInstance();
        // clear zeroes every field first, so the minimum is midnight at the start of that day in
        // the default time zone, not that date at the current time of day.
        minCalendar.clear();
        minCalendar.set(defaultYear, defaultMonth, defaultDay);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_layout_date_select, this, true);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);

        yearWheel = (WheelView) findViewById(R.id.wv_year);
        monthWheel = (WheelView) findViewById(R.id.wv_month);
        dayWheel = findViewById(R.id.wv_day);
        initWheels();
    }


    private void initWheels() {
        yearAdapter = new DateWheelAdapter(getContext(), 0);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCenterDrawable(R.drawable.mine_layer_bg_00_ee);
        yearWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setCurrentYear(yearAdapter.getValue(wheel.getCurrentItem()));
                if (selectedCalendar != null) {
                    // The day is set to 1 before the year changes so that Calendar cannot roll an
                    // out-of-range day into the next month: February 29, 2020 moved to 2021 would
                    // become March 1. setDay then clamps the old wheel day to 28.
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    selectedCalendar.set(Calendar.YEAR, selectedYear);
                    setDay(dayAdapter.getValue(dayWheel.getCurrentItem()));
                }
            }
        });

        monthAdapter = new DateWheelAdapter(getContext(), 1);
        // Month wheel values run from 1 to 12, so every write into Calendar subtracts 1.
        monthAdapter.setRange(1, 12);
        monthWheel.setCenterDrawable(R.drawable.mine_layer_bg_00_ee);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setMonth(monthAdapter.getValue(wheel.getCurrentItem()));
                if (selectedCalendar != null) {
                    // Same order as the year wheel. With January 31, 2021 selected, moving to
                    // February sets day 1 first, the maximum becomes 28, and the 31 still on the
                    // day wheel is clamped to 28.
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    selectedCalendar.set(Calendar.MONTH, monthAdapter.getValue(wheel.getCurrentItem()) - 1);
                    setDay(dayAdapter.getValue(dayWheel.getCurrentItem()));
                }
            }
        });

        dayAdapter = new DateWheelAdapter(getContext(), 2);
        dayWheel.setCenterDrawable(R.drawable.mine_layer_bg_00_ee);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                setDay(dayAdapter.getValue(wheel.getCurrentItem()));
            }
        });
    }


    public void setDate(long dateTime) {
        // Only a positive time at or after the minimum updates the wheels. setYear runs first
        // because setMonth and setDay compare against selectedYear.
        if (updateCalendar(dateTime)) {
            setYear(selectedCalendar.get(Calendar.YEAR));
            setMonth(selectedCalendar.get(Calendar.MONTH) + 1);
            setDay(selectedCalendar.get(Calendar.DAY_OF_MONTH));
        }
    }


    private void setDay(int day) {
        dayWheel.invalidateWheel(false);
        // The day range is rebuilt from the selected month's actual length, and a day beyond it,
        // such as 31 in a 30-day month, becomes the last day.
        int maxDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayAdapter.setRange(1, maxDay);
        if (day > maxDay) {
            day = maxDay;
        }
        selectedDay = (selectedYear == defaultYear && selectedMonth == defaultMonth && day < defaultDay) ? defaultDay : day;
        dayWheel.setCurrentItem(dayAdapter.getPosition(selectedDay), false);
    }

    private void setMonth(int month) {
        selectedMonth = (selectedYear == defaultYear && month < defaultMonth) ? defaultMonth : month;
        monthWheel.setCurrentItem(monthAdapter.getPosition(selectedMonth), false);
    }

    private void setYear(int year) {
        int endYear = minCalendar.get(Calendar.YEAR);
        // Years run from the minimum year to ten past the given one, so a 2021 date offers 2019 to
        // 2031.
        yearAdapter.setRange(endYear, year + 10);
        setCurrentYear(year);
    }

    private void setCurrentYear(int year) {
        // Years before 2019 are raised to 2019 before the wheel is positioned.
        selectedYear = year < defaultYear ? defaultYear : year;
        yearWheel.setCurrentItem(yearAdapter.getPosition(selectedYear), false);
    }

    private boolean updateCalendar(long dateTime) {
        // A non-positive time hides all three wheels and leaves selectedCalendar as it was.
        if (dateTime <= 0) {
            yearWheel.setVisibility(GONE);
            monthWheel.setVisibility(GONE);
            dayWheel.setVisibility(GONE);
            return false;
        }
        selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTimeInMillis(dateTime);
        return isNotBeforeMin();
    }

    private boolean isNotBeforeMin() {
        // compareTo makes the bound inclusive, so a time of exactly midnight at the minimum still
        // counts.
        return selectedCalendar != null && minCalendar != null && selectedCalendar.compareTo(minCalendar) >= 0;
    }


    @Override
    public void onClick(View v) {
        // The NBSEventTraceEngine enter and exit calls wrap the whole handler; a button reports to
        // the listener only when one is set.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_cancel) {
            if (listener != null)
                listener.onCancel();
        } else if (v.getId() == R.id.tv_ensure) {
            if (listener != null)
                listener.onSelected(getSelectTime());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private long getSelectTime() {
        int year = yearAdapter.getValue(yearWheel.getCurrentItem());
        int month = monthAdapter.getValue(monthWheel.getCurrentItem());
        int day = dayAdapter.getValue(dayWheel.getCurrentItem());
        // The month goes back to Calendar's zero base. The result keeps selectedCalendar's time of
        // day, so it is not forced to midnight.
        selectedCalendar.set(year, month - 1, day);
        return selectedCalendar.getTimeInMillis();
    }

    public void setOnDataSelectedListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen time in milliseconds from the ensure button, or a call with no arguments
     * from the cancel button.
     */
    public interface DateSelectListener {

        void onSelected(long time);

        void onCancel();
    }

}
