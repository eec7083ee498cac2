/*
 * View callbacks for binding a phone or invite code: success delivers the resulting UserInfo, and
 * each kind of failure has its own error-string method.
 */
package cn.jaldetor.freshmarket.module.user.login.contract;

import cn.jaldetor.freshmarket.module.base.bean.UserInfo;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface BindingContract {
    interface BindingView extends IView {
        void onBindSuccess(UserInfo userInfo);
        void onBindFailed(String error);
        void onCodeFailed(String error);
        void onInviteCodeFailed(String error);
    }
}
