/*
 * A countdown display built from separate text views: one per digit of hours, minutes and seconds,
 * plus a millisecond view and three colon views. setTime formats a duration into a string and
 * writes each of its first six characters into its own digit view, two each for hours, minutes and
 * seconds.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.common.DisplayUtils;

public class SceckillCountDownLayout extends LinearLayout {

    private TextView hourDigit1;
    private TextView hourDigit2;
    private TextView minuteDigit1;
    private TextView minuteDigit2;
    private TextView secondDigit1;
    private TextView secondDigit2;
    private TextView millisecondView;
    private TextView hourColon;
    private TextView minuteColon;
    private TextView secondColon;

    public SceckillCountDownLayout(Context context) {
        this(context, null);
    }

    public SceckillCountDownLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceckillCountDownLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化页面
     */
    private void initView(Context context) {
        // The two-argument inflate attaches the layout to this view, so the findViewById calls
        // below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.product_sceckill_countdown_layout, this);
        hourDigit1 =  findViewById(R.id.tv_count_down_hour1);
        hourDigit2 = findViewById(R.id.tv_count_down_hour2);
        minuteDigit1 = findViewById(R.id.tv_count_down_minute1);
        minuteDigit2 = findViewById(R.id.tv_count_down_minute2);
        secondDigit1 = findViewById(R.id.tv_count_down_second1);
        secondDigit2 = findViewById(R.id.tv_count_down_second2);
        millisecondView = findViewById(R.id.tv_count_down_millisecond);

        hourColon = findViewById(R.id.tv_hour_colon);
        minuteColon = findViewById(R.id.tv_minute_colon);
        secondColon = findViewById(R.id.tv_second_colon);
    }

    /**
     * 设置倒计时时间
     *
     * @param time
     */
    private void setTime(long time) {
        // Characters 0 to 5 are read as HHMMSS, so the formatted string needs at least six
        // characters with no separators, or charAt throws. For example, "013005" fills the views
        // as 0 1 : 3 0 : 0 5.
        String formatDateTime = DisplayUtils.formatDuration(getContext(), time);
        setDigit(hourDigit1, formatDateTime.charAt(0));
        setDigit(hourDigit2, formatDateTime.charAt(1));
        setDigit(minuteDigit1, formatDateTime.charAt(2));
        setDigit(minuteDigit2, formatDateTime.charAt(3));
        setDigit(secondDigit1, formatDateTime.charAt(4));
        setDigit(secondDigit2, formatDateTime.charAt(5));
    }

    /**
     * 设置数字
     *
     * @param digit
     * @param text
     */
    private void setDigit(TextView digit, char text) {
        // Each digit view shows exactly one character.
        digit.setText(String.valueOf(text));
    }
}
