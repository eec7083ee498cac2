/*
 * Screen callbacks for the transfer step: show the returned WithdrawBean, a withdrawal error, or a
 * plain toast message.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.contract;

import cn.jaldetor.freshmarket.module.mine.withdraw.bean.WithdrawBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface WithdrawToWechatView extends IView {
    void showWithdrawResult(WithdrawBean withdrawBean);

    void showWithdrawError(String message);

    void showToastMessage(String message);
}
