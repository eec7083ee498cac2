/*
 * Logs a user in either with a code or as a visitor. Both paths write the returned UserInfo into
 * the same field, so getUserInfo gives the user from whichever login succeeded most recently.
 * Success is reported through onBegin and failure through onFailure, and each request is bound to
 * the lifecycle the callback supplies.
 */
package cn.jaldetor.freshmarket.module.user.login.model;

import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.user.login.api.LoginApiManager;

import java.util.HashMap;
import java.util.Map;

public class LoginModel extends MVPModel {

    // 登录信息
    private UserInfo userInfo;

    /**
     * The login code is sent as the form parameter "code".
     */
    public void loginByCode(final IModel.ModelCallback callback, String code){

        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        subscribeWithLifecycle(LoginApiManager.getLoginApi().getUserInfo(params), new BaseResponseCallback<UserInfo>() {
            @Override
            public void onResult(int code, String msg) {
                // Inside this callback, code is the server's int result code, which shadows the
                // String login-code parameter.
                callback.onFailure(code ,msg);
            }

            @Override
            public void onSuccess(UserInfo response) {
                // Assigned before onBegin so a later getUserInfo call sees this user; on
                // failure the field keeps its old value.
                userInfo = response;
                callback.onBegin();
            }
        } , callback.getLifecycle());
    }

    public void loginAsVisitor(final IModel.ModelCallback callback){

        Map<String, String> params = new HashMap<>();
        // The app's version name is the only parameter for visitor login.
        params.put("version", CommonUtils.getAppVersionName());
        subscribeWithLifecycle(LoginApiManager.getLoginApi().visitorLogin(params), new BaseResponseCallback<UserInfo>() {
            @Override
            public void onResult(int code, String msg) {
                callback.onFailure(code ,msg);
            }

            @Override
            public void onSuccess(UserInfo response) {
                userInfo = response;
                callback.onBegin();
            }
        } , callback.getLifecycle());
    }

    /**
     * Null until either login succeeds.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }
}
