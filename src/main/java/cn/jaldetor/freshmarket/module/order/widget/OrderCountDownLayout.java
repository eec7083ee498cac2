/*
 * Inflates its child views once and then only forwards values to them: the caller decides what the
 * head shows through the setters, and picks between the count-down and the voucher by setting the
 * visibilities of their two containers. Nothing here keeps those two apart or ticks the
 * count-down; the caller has to push each new progress and remaining time.
 */
package cn.jaldetor.freshmarket.module.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.lib.image.ImageLoader;

/**
 * The head of an order row: status and date, the chrome tag, and the compensation area of a
 * timed-delivery order, which holds either the delivery count-down (progress and time left) or
 * the voucher given when the delivery came late.
 */
public class OrderCountDownLayout extends LinearLayout {

    private TextView statusView;
    private TextView dateView;
    private ImageView chromeFlagView;
    private LinearLayout compensationContainer;
    private TextView hintView;
    private LinearLayout countDownLayout;
    private ProgressBar progressBar;
    private TextView remainingView;
    private LinearLayout couponContainer;
    private TextView couponTypeView;
    private TextView couponPriceView;
    private TextView couponEndTimeView;
    private TextView couponHintView;

    public OrderCountDownLayout(Context context) {
        // Delegates with null attributes so both constructors share the inflation below.
        this(context, null);
    }

    public OrderCountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true makes the layout's views children of this vertical LinearLayout
        // itself; the lookups that follow depend on the layout holding each id with the cast type.
        LayoutInflater.from(context).inflate(R.layout.order_layout_count_down, this, true);
        statusView = (TextView) findViewById(R.id.tv_order_status);
        dateView = (TextView) findViewById(R.id.tv_order_date);
        chromeFlagView = (ImageView) findViewById(R.id.iv_order_chrome_flag);
        compensationContainer = (LinearLayout) findViewById(R.id.ll_compensation_container);
        hintView = (TextView) findViewById(R.id.tv_compensation_hint);
        countDownLayout = (LinearLayout) findViewById(R.id.ll_count_down);
        progressBar = (ProgressBar) findViewById(R.id.pb_count_down);
        remainingView = (TextView) findViewById(R.id.tv_count_down_time);
        couponContainer = (LinearLayout) findViewById(R.id.ll_coupon_container);
        couponTypeView = (TextView) findViewById(R.id.tv_coupon_type);
        couponPriceView = (TextView) findViewById(R.id.tv_coupon_price);
        couponEndTimeView = (TextView) findViewById(R.id.tv_coupon_end_time);
        couponHintView = (TextView) findViewById(R.id.tv_coupon_hint);
    }

    public void setOrderTitleStatus(String status) {
        statusView.setText(status);
    }

    public void setOrderDate(String date) {
        dateView.setText(date);
    }

    /**
     * Shows the chrome tag image; an empty URL hides it.
     */
    public void setChromeFlag(String url) {
        if (StringUtils.isEmpty(url)) {
            chromeFlagView.setVisibility(GONE);
        } else {
            chromeFlagView.setVisibility(VISIBLE);
            ImageLoader.with(getContext()).setUrl(url).into(chromeFlagView);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; the same holds for the other visibility setters.
     */
    public void setCompensationContainerVisible(int visibility) {
        compensationContainer.setVisibility(visibility);
    }

    public void setCompensationHint(String hint) {
        hintView.setText(hint);
    }

    public void setCountDownLayoutVisible(int visibility) {
        countDownLayout.setVisibility(visibility);
    }

    public void setCouponContainerVisible(int visibility) {
        couponContainer.setVisibility(visibility);
    }

    /**
     * ProgressBar keeps progress within 0 and max, so set the max first: with a max of 1800 a
     * progress of 900 shows half full, while a progress of 900 set before a max of 600 is cut down
     * to 600.
     */
    public void setCountDownMaxTime(int seconds) {
        progressBar.setMax(seconds);
    }

    public void setCountDownProgress(int seconds) {
        progressBar.setProgress(seconds);
    }

    /**
     * Time left as minutes and seconds, e.g. 125 gives "02:05".
     */
    public void setRemainingTime(int seconds) {
        // Minutes are not capped at 59: 6000 seconds shows as "100:00".
        remainingView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    public void setCouponType(String type) {
        couponTypeView.setText(type);
    }

    /**
     * The voucher's amount in cents, shown in yuan.
     */
    public void setCouponPrice(int cents) {
        // Formatting is left to StringUtils.formatPrice; the CharSequence overload below sets its
        // text as given, for a price already formatted or styled.
        couponPriceView.setText(StringUtils.formatPrice(cents));
    }

    public void setCouponPrice(CharSequence price) {
        couponPriceView.setText(price);
    }

    public void setCouponEndTime(String endTime) {
        couponEndTimeView.setText(endTime);
    }

    /**
     * Shows or hides only the voucher's hint line, independent of the voucher container.
     */
    public void setCouponHintVisible(int visibility) {
        couponHintView.setVisibility(visibility);
    }
}
