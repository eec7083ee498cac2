/*
 * Connects a LoginView to BindingInvitationCodeModel for invite-code binding. A failed request
 * sends its message to onLoginFailed. After a success, a later call to showBoundUser reads the
 * user the model cached and delivers it through onLoginSuccess.
 */
package cn.jaldetor.freshmarket.module.user.login.presenter;

import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.user.login.contract.LoginContract;
import cn.jaldetor.freshmarket.module.user.login.model.BindingInvitationCodeModel;

public class BindingInvitationCodePresenter extends MVPPresenter<LoginContract.LoginView> {

    private BindingInvitationCodeModel model;

    public BindingInvitationCodePresenter(LoginContract.LoginView mvpView) {
        super(mvpView);
        // Each presenter owns its own model, so the cached user is not shared between presenters.
        model = new BindingInvitationCodeModel();
    }

    /**
     * The model signals success through onBegin, so success here only shows loading. The user is
     * handed over by showBoundUser.
     */
    public void bindInvitationCode(String inviteCode) {
        this.model.bindInvitationCode(new PresenterLifecycle() {
            public void onBegin() {
                getView().showLoading();
            }

            public void onFinish() {

            }

            public void onFailure(int code, String msg) {
                getView().onLoginFailed(msg);
            }
        },inviteCode);
    }

    /**
     * If no bind has succeeded yet, onLoginSuccess receives null.
     */
    public void showBoundUser() {
       if(model != null){
           getView().onLoginSuccess(model.getUserInfo());
       }
    }
}
