/*
 * View contract for visitor login, with explicit show and hide loading calls around either a
 * UserInfo success or an error string.
 */
package cn.jaldetor.freshmarket.module.user.login.contract;

import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface VisitorContract {
    interface VisitorView extends IView {
        void showLoading();
        void onVisitorLoginSuccess(UserInfo userInfo);
        void hideLoading();
        void onVisitorLoginFailed(String error);
    }
}
