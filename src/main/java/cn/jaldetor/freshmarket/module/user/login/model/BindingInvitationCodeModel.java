/*
 * Sends an invite code to the login API and caches the UserInfo it returns. Success is signalled
 * through the callback's onBegin rather than a separate success hook, and failures pass the
 * server's code and message to onFailure. The request is bound to the lifecycle the callback
 * supplies.
 */
package cn.jaldetor.freshmarket.module.user.login.model;

import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.user.login.api.LoginApiManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds an invite code and keeps the returned user, which getUserInfo exposes once the
 * request has succeeded.
 */
public class BindingInvitationCodeModel extends MVPModel {

    // 登录信息
    private UserInfo userInfo;

    /**
     * The code goes out as the single form parameter "inviteCode"; each call starts a new request.
     */
    public void bindInvitationCode(final IModel.ModelCallback callback, String inviteCode){
        Map<String, String> params = new HashMap<>();
        params.put("inviteCode", inviteCode);
        subscribeWithLifecycle(LoginApiManager.getLoginApi().InvitationCodeInfo(params), new BaseResponseCallback<UserInfo>() {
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
     * Null until a bind succeeds; each later success replaces the stored user.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

}
