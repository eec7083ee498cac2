/*
 * Lists what the withdraw activity's presenter can ask of its screen: loading and error display,
 * confirm-button state, SMS countdown, the confirm dialog, rule and limit display, and navigation.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.contract;

import android.app.Activity;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface WithdrawActivityView extends IView {

    void setConfirmState(int visibility, boolean enable);

    void showMobile(String mobile);

    void showLoading();

    void showError2(String mobile);

    void hideLoading2();

    void showToast2(String message);

    void showSuccess();

    void showRuleUrl(String ruleUrl);

    void finishPage();

    void startCountdown();

    void stopCountdown();

    void showConfirmDialog();

    void hideConfirmDialog();

    /**
     * Gives callers the host Activity.
     */
    Activity getActivity2();

    void showWithdrawMax();

    void goToWithdrawPage();

    void refreshUserInfo();
}
