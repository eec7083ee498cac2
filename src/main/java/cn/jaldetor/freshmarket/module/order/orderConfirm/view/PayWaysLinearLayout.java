/*
 * Inflates its own pay-ways layout into itself, lists the balance pay types through
 * BalancePayTypeAdapter and turns each third-party radio choice into a PayWay value for one
 * listener. Clicks on balance rows go to a separate listener handed to the adapter.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.jaldetor.freshmarket.module.base.widgets.VerticalListView;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderConfirm.adapter.BalancePayTypeAdapter;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.PayWay;
import cn.jaldetor.freshmarket.module.order.orderConfirm.widget.BalancePayLayout;

/**
 * 支付方式: the balance pay types (a list of BalancePayLayout rows) above the third-party pay
 * choices (WeChat, Alipay); picking one tells the listener its pay platform.
 */
public class PayWaysLinearLayout extends LinearLayout {

    private final BalancePayTypeAdapter balanceAdapter;
    private OnPayWaySelectListener payWayListener;

    public PayWaysLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Orientation is set before inflation so the inflated children stack vertically.
        setOrientation(VERTICAL);
        // attachToRoot true adds the layout's views directly under this LinearLayout instead of
        // returning a detached tree.
        LayoutInflater.from(context).inflate(R.layout.order_layout_pay_ways, this, true);
        balanceAdapter = new BalancePayTypeAdapter(context);
        ((VerticalListView) findViewById(R.id.lv_balance_pay_types)).setAdapter(balanceAdapter);
        ((RadioGroup) findViewById(R.id.rg_third_pay)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A choice made before any listener is set is not reported, and it is not replayed
                // when a listener arrives later.
                if (payWayListener != null) {
                    // Every checked id other than rb_pay_alipay maps to WeChat, including -1,
                    // which RadioGroup passes when the check is cleared.
                    payWayListener.setGroupNo(checkedId == R.id.rb_pay_alipay ? PayWay.ALIPAY : PayWay.WEXIN_PAY);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops reports.
     */
    public void setOnSelectPayWayListener(OnPayWaySelectListener listener) {
        payWayListener = listener;
    }

    public void setBalancePayItemClickListener(BalancePayLayout.BalancePayItemClickListener listener) {
        // Handed on to the adapter, which passes it to the rows it builds.
        balanceAdapter.setPayItemListener(listener);
    }

    public interface OnPayWaySelectListener {
        /**
         * @param payType the chosen pay platform (PayWay), kept as the order's pay type
         */
        void setGroupNo(String payType);
    }
}
