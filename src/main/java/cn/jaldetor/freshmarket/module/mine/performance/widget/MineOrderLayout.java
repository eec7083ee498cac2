/*
 * Order menu row with six buttons and five count badges. Every badge starts hidden, and setCounts
 * shows the first three counts while keeping the after-sale badge hidden; no shown method displays
 * the end badge. A click logs a StatisticsManager event, then passes the clicked view and a status
 * number to the OrderMenuClickListener.
 */
package cn.jaldetor.freshmarket.module.mine.performance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.widget.BadgeView;
import cn.jaldetor.freshmarket.module.mine.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @describe:订单
 */

@NBSInstrumented
public class MineOrderLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Gets the clicked view and the status number that onClick chose for that button.
     */
    public interface OrderMenuClickListener {
        void onMenuItemClick(View v, int orderStatus);
    }

    private BadgeView prePayBadge;
    private BadgeView preShippingBadge;
    private BadgeView shippingBadge;
    private BadgeView afterMarketBadge;
    private BadgeView endBadge;
    /**
     * Null until setOnMenuItemClickListener is called; onClick checks for it before doing
     * anything.
     */
    private OrderMenuClickListener menuItemClickListener;

    public MineOrderLayout(Context context) {
        super(context);
        initView(context);
    }

    public MineOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MineOrderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_mine_order, this, true);

        prePayBadge = (BadgeView) findViewById(R.id.iv_mine_pre_pay_count);
        preShippingBadge = (BadgeView) findViewById(R.id.iv_mine_pre_shipping_count);
        shippingBadge = (BadgeView) findViewById(R.id.iv_mine_shipping_count);
        afterMarketBadge = (BadgeView) findViewById(R.id.iv_mine_after_market_count);
        endBadge = findViewById(R.id.iv_mine_end);

        findViewById(R.id.btn_mine_pre_pay).setOnClickListener(this);
        findViewById(R.id.btn_mine_pre_shipping).setOnClickListener(this);
        findViewById(R.id.btn_mine_shipping).setOnClickListener(this);
        findViewById(R.id.btn_mine_after_market).setOnClickListener(this);
        findViewById(R.id.btn_mine_all_orders).setOnClickListener(this);
        findViewById(R.id.btn_mine_end).setOnClickListener(this);

        // The badges start hidden, so none shows until setCounts supplies a positive count.
        resetBadges();

    }

    private void resetBadges() {
        prePayBadge.hide();
        preShippingBadge.hide();
        shippingBadge.hide();
        afterMarketBadge.hide();
        endBadge.hide();
    }

    public void setCounts(int prePayCount, int preShippingCount, int shippingCount) {
        setBadge(prePayCount, prePayBadge);
        setBadge(preShippingCount, preShippingBadge);
        setBadge(shippingCount, shippingBadge);
        // The after-sale badge is always passed 0, so it always stays hidden.
        setBadge(0, afterMarketBadge);
    }

    public void setOnMenuItemClickListener(OrderMenuClickListener listener) {
        this.menuItemClickListener = listener;
    }

    private void setBadge(int count, BadgeView badge) {
        // A zero or negative count hides the badge, while a count of 3 shows it with the text "3".
        if (count <= 0) {
            badge.hide();
        } else {
            badge.show();
            badge.setText(String.valueOf(count));
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Without a listener nothing is tracked. The exit call before returning keeps the trace
        // enter and exit calls paired.
        if (menuItemClickListener == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        final int id = v.getId();
        // Each button maps to one number: pre-pay 1, pre-shipping 2, shipping 3, after-sale 4, all
        // orders 0 and end 6. Its event is tracked before the listener runs.
        if (id == R.id.btn_mine_pre_pay) {
            StatisticsManager.trackEvent("click_waitForPayOrder");
            menuItemClickListener.onMenuItemClick(v, 1);
        } else if (id == R.id.btn_mine_pre_shipping) {
            StatisticsManager.trackEvent("click_waitForSendOrder");
            menuItemClickListener.onMenuItemClick(v, 2);
        } else if (id == R.id.btn_mine_shipping) {
            StatisticsManager.trackEvent("click_waitForDistributeOrder");
            menuItemClickListener.onMenuItemClick(v, 3);
        } else if (id == R.id.btn_mine_after_market) {
            StatisticsManager.trackEvent("click_afterSaleOrder");
            menuItemClickListener.onMenuItemClick(v, 4);
        } else if (id == R.id.btn_mine_all_orders) {
            StatisticsManager.trackEvent("click_allOrder");
            menuItemClickListener.onMenuItemClick(v, 0);
        } else if (id == R.id.btn_mine_end) {
            StatisticsManager.trackEvent("click_finishedOrder");
            menuItemClickListener.onMenuItemClick(v, 6);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
