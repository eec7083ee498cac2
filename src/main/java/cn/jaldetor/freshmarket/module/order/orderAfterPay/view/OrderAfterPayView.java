/*
 * Callbacks the after-payment presenter uses to drive the screen: title, documents, prompts,
 * countdown info and ticks, the error state, and loading, progress and page visibility.
 */
package cn.jaldetor.freshmarket.module.order.orderAfterPay.view;

import cn.jaldetor.freshmarket.module.base.bean.OrderChromeInfo;

public interface OrderAfterPayView {

    void setTitle(String title);

    void showChromeInfo(OrderChromeInfo info, String secondDoc);

    void showCountdown(int second);

    void showRiskPrompt(String prompt);

    void showError();

    void showDocuments(String firstDoc,String secondDoc);

    void showPrompt(String prompt);

    void hideProgress();

    void hideLoading();

    void showPage();

}
