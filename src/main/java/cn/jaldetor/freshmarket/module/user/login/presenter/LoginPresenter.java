/*
 * Drives the login screen. loginWithWeChat asks the WeChat app for authorisation. loginWithCode
 * sends a code to the server, and loginAsVisitor logs in without one. Both server logins share one
 * LoginModel: success only shows loading, and a later showUserInfo call hands the cached user to
 * onVisitorLoginSuccess. Failures from either go to onVisitorLoginFailed.
 */
package cn.jaldetor.freshmarket.module.user.login.presenter;

import android.app.Activity;

import cn.jaldetor.freshmarket.module.base.api.IApplicationDelegateService;
import cn.jaldetor.freshmarket.module.base.utils.LogUtil;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.user.login.contract.VisitorContract;
import cn.jaldetor.freshmarket.module.user.login.model.LoginModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginPresenter extends MVPPresenter<VisitorContract.VisitorView> {

    private LoginModel loginModel;

    private IWXAPI wxApi;

    public LoginPresenter(VisitorContract.VisitorView mvpView) {
        super(mvpView);
        // The view must be an Activity, otherwise this cast throws ClassCastException. The
        // application context is used so the WeChat API does not keep the Activity alive.
        this.wxApi = WXAPIFactory.createWXAPI(((Activity)mvpView).getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        this.loginModel = new LoginModel();
    }

    public void loginWithWeChat() {
        if (wxApi.isWXAppInstalled()) {
            // Registration is repeated on each attempt before the request is sent.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            final SendAuth.Req req = new SendAuth.Req();
            // Scope and state come from the application delegate service found through ARouter;
            // the service is looked up separately for each field.
            req.scope = ((IApplicationDelegateService)ARouter.getInstance().build("/base/application_delegate_service").navigation()).getWXScope();
            req.state = ((IApplicationDelegateService)ARouter.getInstance().build("/base/application_delegate_service").navigation()).getWXState();
            wxApi.sendReq(req);
        } else {
            // Without WeChat no request is sent, so loading is hidden here.
            getView().hideLoading();
        }
    }

    public void loginWithCode(String code) {
        LogUtil.logInfo("======", "==loginByWeiChat==");
        // Shares loginModel with loginAsVisitor, so a success here replaces any visitor user
        // cached earlier.
        loginModel.loginByCode(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                getView().showLoading();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String msg) {
                getView().onVisitorLoginFailed(msg);
            }
        }, code);
    }

    /**
     * Delivers null if no login has succeeded yet.
     */
    public void showUserInfo() {
        if(loginModel != null){
            getView().onVisitorLoginSuccess(loginModel.getUserInfo());
        }
    }

    /**
     * Takes no input; the model adds the app version itself.
     */
    public void loginAsVisitor() {
        loginModel.loginAsVisitor(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                getView().showLoading();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String msg) {
                getView().onVisitorLoginFailed(msg);
            }
        });
    }


}
