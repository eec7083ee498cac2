/*
 * Shows one list row holding a date range and reports row taps to the screen's listener. The
 * adapter creates the holder with an IPDContracts.PDView listener and later calls bind with a
 * DateBean. bind keeps the bean and formats its start and end times into the row's single
 * TextView. A tap on any part of the row goes to the listener's onLoadFailed callback.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.DateBean;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.IPDContracts;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期view holder
 */
@NBSInstrumented
public class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private TextView timeView;
    /**
     * One formatter per holder, built with the device's default locale, so month and day digits
     * follow that locale.
     */
    private SimpleDateFormat dateFormat;
    /**
     * May be null; onClick checks for null before calling it.
     */
    private IPDContracts.PDView listener;
    /**
     * Kept only after a non-null bind. A later bind with null leaves the previous bean here.
     */
    private DateBean dateBean;

    public DateViewHolder(View itemView, IPDContracts.PDView listener) {
        super(itemView);
        dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        this.listener = listener;
        this.timeView = (TextView) itemView.findViewById(R.id.tv_time);
        itemView.setOnClickListener(this);
    }

    /**
     * A null bean changes nothing, so the row keeps whatever text it showed before.
     */
    public void bind(DateBean dateBean) {
        if (dateBean != null) {
            this.dateBean = dateBean;
            updateTimeRange(dateBean.getStartCalendar(), dateBean.getEndCalendar());
        }
    }

    /**
     * 更新日期显示
     */
    private void updateTimeRange(long start, long end) {
        // Both values must be positive and in order. For example, start 5 and end 3 is rejected,
        // and so is a zero left by an unset field. In these cases the method returns before
        // touching the text, so the old text stays.
        if (start <= 0 || end <= 0 || start > end) {
            return;
        }
        // SimpleDateFormat.format accepts a Number, so the long is boxed and read as epoch
        // milliseconds.
        String startTime = dateFormat.format(start);
        String endTime = dateFormat.format(end);
        // The two dates are joined by a single hyphen with no spaces, in the form
        // yyyy/MM/dd-yyyy/MM/dd.
        timeView.setText(startTime + "-" + endTime);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (listener != null) {
            listener.onLoadFailed();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
