/*
 * Screen callbacks for the withdrawal info step: show the balance, mobile and rule URL, a sent
 * SMS, the success details, or an error message.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface WithdrawInfoView extends IView {
    void showWithdrawInfo(float userBalance, String mobile, String ruleUrl);

    void showWithdrawSuccess(String title, String icon, String remark, float userBalance);

    void showSmsSent(String mobile);

    void showErrorMessage(String message);
}
