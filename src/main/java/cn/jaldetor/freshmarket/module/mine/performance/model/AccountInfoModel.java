/*
 * Fetches the account main page and keeps the last successful result for later reading.
 * loadAccountInfo subscribes with the caller's lifecycle, stores the bean on success and only then
 * signals the callback without arguments, so the callback reads the data back through
 * getAccountPage.
 */
package cn.jaldetor.freshmarket.module.mine.performance.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.api.MineApiManager;
import cn.jaldetor.freshmarket.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

public class AccountInfoModel extends MVPModel {

    private AccountPageBean accountPage = null;

    public void loadAccountInfo(final IModel.ModelCallback callback) {
        subscribeWithLifecycle(MineApiManager.getMineApi().getAccountMainPage(),
                new BaseResponseCallback<AccountPageBean>() {
                    @Override
                    public void onStart() {
                        // The start of the request is relayed to the callback as onFinish.
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(AccountPageBean accountPageBean) {
                        accountPage = accountPageBean;
                        callback.onBegin();
                    }

                    @Override
                    public void onResult(int dataType, String msg) {
                        // Passes the code and message on unchanged as a failure; accountPage keeps
                        // whatever an earlier success stored.
                        callback.onFailure(dataType, msg);
                    }
                }, callback.getLifecycle());
    }

    public AccountPageBean getAccountPage() {
        return accountPage;
    }
}
