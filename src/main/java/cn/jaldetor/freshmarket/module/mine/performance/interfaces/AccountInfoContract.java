/*
 * Declares the view and presenter pair for account info: the presenter is bound to AccountInfoView
 * through IPresenter and exposes loadAccountInfo, while the view receives a loaded AccountPageBean
 * through showAccountPage.
 */
package cn.jaldetor.freshmarket.module.mine.performance.interfaces;

import cn.jaldetor.freshmarket.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface AccountInfoContract {

    interface AccountInfoView extends IView {
        void showAccountPage(AccountPageBean bean);
    }

    interface Presenter extends IPresenter<AccountInfoView> {
        void loadAccountInfo();

    }
}
