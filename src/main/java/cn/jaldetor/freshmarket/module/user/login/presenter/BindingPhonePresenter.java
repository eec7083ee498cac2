/*
 * Connects a BindingView to BindingPhoneModel for the two binding requests. A successful send-code
 * request passes the returned string to the view's onBindFailed, and a failed one goes to
 * onCodeFailed. A successful bind passes the stored UserInfo to onBindSuccess, and a failed one
 * goes to onInviteCodeFailed.
 */
package cn.jaldetor.freshmarket.module.user.login.presenter;

import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.user.login.contract.BindingContract;
import cn.jaldetor.freshmarket.module.user.login.model.BindingPhoneModel;

public class BindingPhonePresenter extends MVPPresenter<BindingContract.BindingView> {

    /**
     * Package-private and created once in the constructor; the inner callbacks read it when
     * results arrive.
     */
    BindingPhoneModel model;

    public BindingPhonePresenter(BindingContract.BindingView mvpView) {
        super(mvpView);
        this.model = new BindingPhoneModel();
    }

    public void sendCheckCode(String phoneNum) {
        this.model.sendCheckCode(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                // getCheckCode here returns the send-code response the model has just stored.
                getView().onBindFailed(model.getCheckCode());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String msg) {
                getView().onCodeFailed(msg);
            }
        },phoneNum);
    }

    /**
     * The model does not tie this call to an earlier sendCheckCode, so either request can run on
     * its own.
     */
    public void bindPhone(String bindingCode,String smsCode) {
        this.model.bindPhone(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                // The model stores the user before calling onBegin, so this reads the user from
                // the bind that just succeeded.
                getView().onBindSuccess(model.getUserInfo());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String msg) {
                getView().onInviteCodeFailed(msg);
            }
        },bindingCode ,smsCode);
    }

}
