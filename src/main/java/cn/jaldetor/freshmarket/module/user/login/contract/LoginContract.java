/*
 * View contract for login: show loading, then receive either the UserInfo or an error string.
 */
package cn.jaldetor.freshmarket.module.user.login.contract;

import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface LoginContract {
    interface LoginView extends IView{
        void showLoading();
        void onLoginSuccess(UserInfo userInfo);
        void onLoginFailed(String error);
    }
}
