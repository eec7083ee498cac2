/*
 * Lets the user pick a start date and an end date, then publishes the range on RxBus as a
 * SelectDate. Tapping the start or end button selects which end is being edited, highlights that
 * button and opens DateSelectLayout at its date. Choosing a date or cancelling in the picker
 * closes it again through resetSelection. The OK button checks the range and posts it only when
 * start is not after end and the span is at most 90 whole days. The range comes from the
 * newInstance arguments, read in loadData, or later from setDateRange; no presenter is created.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.SelectDate;
import cn.jaldetor.freshmarket.module.mine.performance.widget.DateSelectLayout;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;

@NBSInstrumented
public class DateSelectFragment extends BaseMVPFragment implements View.OnClickListener, View.OnTouchListener {
    private TextView startBtn;
    private TextView endBtn;
    private TextView okBtn;
    private DateSelectLayout dateLayout;

    /**
     * Epoch milliseconds. A value of 0 or less is neither shown on its button nor passed to the
     * picker.
     */
    private long startTime;
    private long endTime;

    private static int MODE_START = 0;
    private static int MODE_END = 1;

    private static int MAX_INTERVAL_DAYS = 90;

    /**
     * Formats with the default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Holds MODE_START, MODE_END, or -1 when neither end is being edited and the picker is closed.
     */
    private int currentMode = -1;

    public static DateSelectFragment newInstance(long start, long end) {
        Bundle bundle = new Bundle();
        bundle.putLong("start", start);
        bundle.putLong("end", end);
        DateSelectFragment fragment = new DateSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDateRange(long start, long end) {
        // Before bindViews has run, the range is stored in the arguments and applied later in
        // loadData. Afterwards it is shown at once.
        if (dateLayout == null) {
            // Writes into the existing arguments bundle, so it needs the fragment to have been
            // made by newInstance.
            getArguments().putLong("start", start);
            getArguments().putLong("end", end);
        } else {
            startTime = start;
            endTime = end;
            updateView();
        }
    }

    private void updateView() {
        updateDateTexts();
        // Always returns to start mode. If start mode is already active, switchMode does nothing,
        // so the picker keeps the date it was showing.
        switchMode(MODE_START);
    }

    private void switchMode(int mode) {
        // Tapping the active button again is ignored, and it does not close the picker.
        if (currentMode != mode) {
            currentMode = mode;
            // Both buttons are first reset to the plain background, then only the active one is
            // highlighted.
            startBtn.setBackgroundResource(R.drawable.mine_shape_4_ffffff_d8d8d8);
            endBtn.setBackgroundResource(R.drawable.mine_shape_4_ffffff_d8d8d8);
            if (currentMode == MODE_START) {
                startBtn.setBackgroundResource(R.drawable.mine_shape_4_ffffff_ff4891);
                showDate(startTime);
            } else if (currentMode == MODE_END) {
                endBtn.setBackgroundResource(R.drawable.mine_shape_4_ffffff_ff4891);
                showDate(endTime);
            }
        }
    }


    private void updateDateTexts() {
        if (startTime > 0) {
            startBtn.setText(dateFormat.format(startTime));
        }

        // Raises the end to the start, so the end button never shows a date before the start
        // button. For example, picking a start later than the current end moves the end to that
        // same day.
        if (startTime > endTime) {
            endTime = startTime;
        }

        if (endTime > 0) {
            endBtn.setText(dateFormat.format(endTime));
        }
    }


    private void showDate(long date) {
        // A date of 0 or less leaves the picker as it is, while the button highlight still
        // changes.
        if (dateLayout != null && date > 0) {
            if (dateLayout.getVisibility() != View.VISIBLE) {
                dateLayout.setVisibility(View.VISIBLE);
            }
            dateLayout.setDate(date);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_date_select;
    }

    @Override
    protected void initViews(View view) {
        dateLayout.setOnDataSelectedListener(new DateSelectLayout.DateSelectListener() {
            @Override
            public void onSelected(long selectedTime) {
                // The chosen time goes to whichever end is being edited. resetSelection then
                // closes the picker, which allows confirmSelection to proceed.
                if (selectedTime > 0) {
                    if (currentMode == MODE_START) {
                        startTime = selectedTime;
                    } else if (currentMode == MODE_END) {
                        endTime = selectedTime;
                    }
                    updateDateTexts();
                    resetSelection();
                }
            }

            @Override
            public void onCancel() {
                resetSelection();
            }
        });
        startBtn.setOnClickListener(this);
        endBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    private void resetSelection() {
        currentMode = -1;
        startBtn.setBackgroundResource(R.drawable.mine_shape_4_ffffff_d8d8d8);
        endBtn.setBackgroundResource(R.drawable.mine_shape_4_ffffff_d8d8d8);
        if (dateLayout != null && dateLayout.getVisibility() != View.GONE) {
            dateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindViews(View view) {
        startBtn = view.findViewById(R.id.btn_start);
        endBtn = view.findViewById(R.id.btn_end);
        okBtn = view.findViewById(R.id.btn_ok);
        dateLayout = view.findViewById(R.id.dsl_date);
    }

    @Override
    protected void loadData() {
        if (getArguments() != null) {
            startTime = getArguments().getLong("start");
            endTime = getArguments().getLong("end");
            updateView();
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Together with onTouch returning true, touches on empty parts of this fragment's root are
        // consumed instead of reaching views beneath it.
        view.setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {


        NBSEventTraceEngine.onClickEventEnter(v, this);// 统计代码
        if (v.getId() == R.id.btn_ok) {
            confirmSelection();
        } else if (v.getId() == R.id.btn_start) {
            switchMode(MODE_START);
        } else if (v.getId() == R.id.btn_end) {
            switchMode(MODE_END);
        }
        NBSEventTraceEngine.onClickEventExit(); // 统计代码
    }

    private void confirmSelection() {
        // Confirmation is ignored while the picker is open or when either time is negative; a time
        // of 0 passes this check.
        if (startTime < 0 || endTime < 0 || dateLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        if (startTime > endTime) {
            showError("请选择正确的日期！");
        } else if (isIntervalTooLong()) {
            showError("日期间距不能超过90天");
        } else {
            RxBus.getInstance().post(new SelectDate(startTime, endTime));
        }
    }

    private boolean isIntervalTooLong() {
        // The long difference is divided by 86,400,000 ms per day and truncated. A span of 90 days
        // and 23 hours counts as 90 and passes, while 91 days is rejected.
        return (int) ((endTime - startTime) / (24 * 60 * 60 * 1000)) > MAX_INTERVAL_DAYS;
    }
}
