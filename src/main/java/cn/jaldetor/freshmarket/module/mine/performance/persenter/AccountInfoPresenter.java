/*
 * Loads account information through an AccountInfoModel owned by this presenter and passes the
 * result to the view. loadAccountInfo gives the model a callback: onBegin hands the model's stored
 * account page to the view, and onFailure chooses between a toast and an error display.
 */
package cn.jaldetor.freshmarket.module.mine.performance.persenter;

import cn.jaldetor.freshmarket.module.mine.performance.interfaces.AccountInfoContract;
import cn.jaldetor.freshmarket.module.mine.performance.model.AccountInfoModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;

public class AccountInfoPresenter extends MVPPresenter<AccountInfoContract.AccountInfoView> implements AccountInfoContract.Presenter {

    AccountInfoModel model = new AccountInfoModel();

    public AccountInfoPresenter(AccountInfoContract.AccountInfoView view) {
        super(view);
    }

    @Override
    public void loadAccountInfo() {
        model.loadAccountInfo(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                getView().showAccountPage(model.getAccountPage());
            }

            @Override
            public void onFailure(int code, String message) {
                // The choice depends only on whether the model already holds a page; the failure
                // code is ignored.
                if (model.getAccountPage() == null) {
                    getView().showToast(message);
                } else {
                    getView().showError(message);
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }
}
