/*
 * Shows one balance payment option (title, subtitle, balance tip, arrow and a check box) and
 * passes taps to outside listeners. onFinishInflate must run before bindPayTypeInfo, because it
 * looks up the child views and wires both tap areas to onClick. bindPayTypeInfo stores the
 * PayTypeInfo that later clicks report back. onClick asks BalancePayWayCallback whether a check
 * change is allowed, then toggles the box and tells BalancePayItemClickListener. The page reads
 * the final state through isBalanceChecked.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.PayTypeInfo;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 * @description 余额支付布局
 */
@NBSInstrumented
public class BalancePayLayout extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView descView;
    private TextView tipView;
    private View optionsView;
    private ImageView arrowView;
    private CheckBox checkBox;

    /**
     * Last info passed to bindPayTypeInfo; every listener call hands this same object back, and it
     * is null until a bind happens or after binding null.
     */
    private PayTypeInfo payTypeInfo;
    /**
     * Receives item taps and check changes; while it is unset, onClick does nothing for either tap
     * area.
     */
    private BalancePayItemClickListener itemClickListener;
    /**
     * Gate for check changes, set through setICanBalancePayWayChanged; while it is unset, a tap on
     * the options area with a positive balance changes nothing.
     */
    private BalancePayWayCallback wayCallback;

    public BalancePayLayout(Context context) {
        super(context);
    }

    public BalancePayLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BalancePayLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //点击item内容区域
        View contentView = findViewById(R.id.ll_balance_pay_content_parent);
        // Once a listener is set, tapping the content area always reports onItemClick, whatever
        // the balance.
        contentView.setOnClickListener(this);

        //勾选框点击区域
        optionsView = findViewById(R.id.ll_balance_pay_options_parent);
        // Taps that change the check state land on this options area, not on the check box itself;
        // setBalanceCheckabled enables or disables only this area.
        optionsView.setOnClickListener(this);

        //余额支付标题、说明、提示及箭头
        titleView = (TextView) findViewById(R.id.tv_mryx_pay_total);
        descView = (TextView) findViewById(R.id.tv_mryx_pay_desc);
        tipView = (TextView) findViewById(R.id.tv_mryx_pay_cost);
        arrowView = (ImageView) findViewById(R.id.iv_mryx_pay_arrow);

        //选择框
        checkBox = (CheckBox) findViewById(R.id.cb_select_balance_pay);
    }

    /**
     * 绑定支付类型
     *
     * @param info        支付类型信息，为空时隐藏布局
     * @param selectedMap 余额支付列表状态，map
     */
    public void bindPayTypeInfo(PayTypeInfo info, Map<String, Boolean> selectedMap) {
        this.payTypeInfo = info;
        if (info != null) {
            setVisibility(VISIBLE);
            //1.设置title数据
            titleView.setText(info.balanceTitle);

            //1.1.设置副标题颜色
            if ("storageValue".equals(payTypeInfo.balanceType)) {//储值卡
                descView.setTextColor(getContext().getResources().getColor(R.color.order_red));
            } else if ("giftCard".equals(payTypeInfo.balanceType)) {  //礼品卡
                descView.setTextColor(getContext().getResources().getColor(R.color.order_color_969696));
            } else {
                descView.setTextColor(getContext().getResources().getColor(R.color.order_color_969696));
            }

            //1.2.设置选中状态
            if (null != selectedMap && !selectedMap.isEmpty()) {
                Boolean selected = selectedMap.get(payTypeInfo.balanceType);
                checkBox.setChecked(selected != null && selected);
            } else {
                checkBox.setChecked("storageValue".equals(this.payTypeInfo.balanceType));
            }

            //根据余额类型及余额显示提示、箭头或选择框
            if ("storageValue".equals(payTypeInfo.balanceType) || "giftCard".equals(payTypeInfo.balanceType)) {
                // For these two types a balance of zero or less hides the check box and shows the
                // tip and arrow instead, so the row acts as a link; a positive balance shows only
                // the check box.
                if (payTypeInfo.mryxpayBalance <= 0) {
                    //2.显示余额提示
                    tipView.setText(payTypeInfo.mryxpayBalanceTip);
                    tipView.setVisibility(VISIBLE);
                    arrowView.setVisibility(VISIBLE);
                    //3.隐藏选择框
                    checkBox.setVisibility(GONE);
                } else {
                    tipView.setVisibility(GONE);
                    arrowView.setVisibility(GONE);
                    checkBox.setVisibility(VISIBLE);
                }
            } else {
                //2.显示余额提示
                tipView.setText(payTypeInfo.mryxpayBalanceTip);
                tipView.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                //3.隐藏选择框
                checkBox.setVisibility(GONE);
            }
            // The subtitle shows only when balanceTip has text; its colour was set above in either
            // case.
            if (!StringUtils.isEmpty(payTypeInfo.balanceTip)) {
                descView.setVisibility(VISIBLE);
                descView.setText(payTypeInfo.balanceTip);
            } else {
                descView.setVisibility(GONE);
            }

        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 获取当前余额支付的选中状态，业务方根据该状态，计算最终价格
     *
     * @return 是否选中
     */
    public boolean isBalanceChecked() {
        // Reads the check box directly, so the result covers bind-time defaults and every toggle,
        // including ones made by toggleCheckAndGetPayType.
        return checkBox.isChecked();
    }

    public void setBalanceCheckabled(boolean checkabled) {
        optionsView.setEnabled(checkabled);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.ll_balance_pay_options_parent) {
            if (itemClickListener != null) {
                // With zero or negative balance the tap is handled like a content tap and the box
                // is not toggled.
                if (payTypeInfo.mryxpayBalance <= 0) {//余额不足，走跳转流程
                    itemClickListener.onItemClick(payTypeInfo);
                } else if (wayCallback != null) {
                    // A refused uncheck just drops the tap, while a refused check also calls
                    // onCheckIntercepted so the page can react.
                    if (checkBox.isChecked() && !wayCallback.canUncheck()) {
                        // The trace exit runs on each early return as well, keeping enter and exit
                        // calls paired.
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    } else if (!checkBox.isChecked() && !wayCallback.canCheck(payTypeInfo)) {
                        wayCallback.onCheckIntercepted();
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    toggleCheck();
                }
            }
        } else if (id == R.id.ll_balance_pay_content_parent) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(payTypeInfo);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Flips the box and then reports onCheckChanged with the bound info; the item listener is
     * called without a null check, so setBalancePayItemClickListener must come first.
     */
    public void toggleCheck() {
        checkBox.setChecked(!checkBox.isChecked());
        itemClickListener.onCheckChanged(payTypeInfo);
    }

    /**
     * Flips the box without calling any listener and returns the bound info, for callers that
     * handle the change themselves.
     */
    public PayTypeInfo toggleCheckAndGetPayType() {
        checkBox.setChecked(!checkBox.isChecked());
        return payTypeInfo;
    }

    public void setBalancePayItemClickListener(BalancePayItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * 外部点击item，选中或者非选中进行回调
     */
    public interface BalancePayItemClickListener {
        void onItemClick(PayTypeInfo info);

        void onCheckChanged(PayTypeInfo info);
    }

    /**
     * 外部点击【选中】或者【消选】的时候，业务方过滤，
     */
    public interface BalancePayWayCallback {
        /**
         * Asked before checking; returning false stops the toggle and triggers onCheckIntercepted.
         */
        boolean canCheck(PayTypeInfo info);

        /**
         * Asked before unchecking; returning false drops the tap with no further callback.
         */
        boolean canUncheck();

        void onCheckIntercepted();
    }

    public void setICanBalancePayWayChanged(BalancePayWayCallback wayCallback) {
        this.wayCallback = wayCallback;
    }
}
