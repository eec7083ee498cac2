/*
 * Lets the user enter a withdrawal amount, showing the balance, the maximum-amount hint and the
 * rule text passed in the arguments. A tap on the withdraw button sends the raw amount text to
 * WithdrawToWechatFragmentPresenter.loadWechatAccount. The presenter answers through
 * showWithdrawResult, which posts a RefreshEvent and asks the host to switch to page 2 with the
 * returned bean, or through showToastMessage for messages.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.viewimp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.event.RefreshEvent;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.withdraw.contract.WithdrawToWechatView;
import cn.jaldetor.freshmarket.module.mine.withdraw.bean.WithdrawBean;
import cn.jaldetor.freshmarket.module.mine.withdraw.presenter.WithdrawToWechatFragmentPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WithdrawToWeachatFragment extends BaseMVPFragment implements View.OnClickListener, WithdrawToWechatView {
    /**
     * Shown in balanceView only; no check here compares it with the entered amount.
     */
    private float userBalance;
    private String withdrawMax;
    private String ruleList;
    private TextView balanceView;
    private EditText amountEdit;
    private TextView withdrawButton;
    private TextView ruleHintView;

    /**
     * The three keys written here are the ones loadData reads back.
     */
    public static WithdrawToWeachatFragment newInstance(float userBalance, String withdrawMax, String ruleList) {
        Bundle args = new Bundle();
        args.putFloat("userBalance", userBalance);
        args.putString("withdrawMax", withdrawMax);
        args.putString("ruleList", ruleList);
        WithdrawToWeachatFragment fragment = new WithdrawToWeachatFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews(View convertView) {
        withdrawButton.setOnClickListener(this);
    }

    @Override
    protected void bindViews(View convertView) {
        balanceView = convertView.findViewById(R.id.tv_userBalance);
        amountEdit = convertView.findViewById(R.id.et_withdraw_money);
        ruleHintView = convertView.findViewById(R.id.tv_withdraw_to_wechat_first_hint_content);
        withdrawButton = convertView.findViewById(R.id.tv_immediately_withdraw);
    }

    @Override
    protected void loadData() {
        // Without arguments, the views keep their layout defaults and the fields stay 0 or null.
        if (getArguments() != null) {
            userBalance = getArguments().getFloat("userBalance", 0);
            // String.valueOf(float) always prints a decimal part: 12.5f gives "¥ 12.5" and 100f
            // gives "¥ 100.0".
            balanceView.setText(String.format("¥ %s", String.valueOf(userBalance)));
            withdrawMax = getArguments().getString("withdrawMax");
            // The maximum appears only as a hint; nothing here enforces it.
            amountEdit.setHint(withdrawMax);
            ruleList = getArguments().getString("ruleList");
            ruleHintView.setText(ruleList);
        }
    }

    /**
     * onClick casts presenter to WithdrawToWechatFragmentPresenter, so an override must keep that
     * type.
     */
    protected WithdrawToWechatFragmentPresenter newPresenter() {
        return new WithdrawToWechatFragmentPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.mine_withdraw_to_wechat_fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        // The amount is passed untrimmed and unparsed; any check on its value is left to the
        // presenter.
        if (i == R.id.tv_immediately_withdraw) {
            StatisticsManager.trackEvent("click_withdrawNow", "module", "moneyManage_withdraw");


            ((WithdrawToWechatFragmentPresenter) presenter).loadWechatAccount(amountEdit.getText().toString());
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Errors that arrive here are not shown; only showToastMessage puts text in front of the user.
     */
    @Override
    public void showWithdrawError(String errorMsg) {

    }


    @Override
    public void showWithdrawResult(WithdrawBean withdrawBean) {
        showError("提现成功");
        // Tells every RxBus subscriber to refresh after a successful withdrawal.
        RxBus.getInstance().post(new RefreshEvent());
        WithdrawActivity activity = (WithdrawActivity) getActivity();
        if (activity != null) {
            // The cast assumes the host is a WithdrawActivity; if the fragment is already
            // detached, the page switch is skipped.
            activity.switchPage(2, withdrawBean);
        }
    }

    @Override
    public void showToastMessage(String message) {
        showError(message);
    }


}
