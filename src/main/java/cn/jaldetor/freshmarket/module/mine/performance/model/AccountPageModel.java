/*
 * Process-wide holder of the account main page: getInstance lazily creates one shared model,
 * loadAccountPage fetches the page and stores it, and the rank helpers read the stored bean. The
 * stored data lives as long as the instance, and onDestroy drops the static reference so that a
 * later getInstance starts empty. Callers are signalled without data and read results through
 * getAccountPage or getRankHeader.
 */
package cn.jaldetor.freshmarket.module.mine.performance.model;

import android.arch.lifecycle.LifecycleOwner;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.api.MineApiManager;
import cn.jaldetor.freshmarket.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

/**
 * 普通单例，页面销毁时自动置空
 */
public class AccountPageModel extends MVPModel {

    private AccountPageBean accountPage;

    /**
     * Private so that instances come only from getInstance.
     */
    private AccountPageModel() {
    }

    /**
     * Cleared in onDestroy, so the next getInstance builds a fresh model holding no data.
     */
    private static AccountPageModel instance;

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        instance = null;
    }

    public void loadAccountPage(final IModel.ModelCallback callback) {
        subscribeWithLifecycle(MineApiManager.getMineApi().getAccountMainPage(),
                new BaseResponseCallback<AccountPageBean>() {

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(AccountPageBean accountPageBean) {
                        accountPage = accountPageBean;
                        // The bean is stored before onBegin, so the callback can read it back
                        // through the getters.
                        callback.onBegin();
                    }

                    @Override
                    public void onResult(int code, String msg) {
                        callback.onFailure(code, msg);
                    }

                }, callback.getLifecycle());

    }

    public static AccountPageModel getInstance() {
        if (instance == null) {
            instance = new AccountPageModel();
        }
        return instance;
    }

    public AccountPageBean getAccountPage() {
        return accountPage;
    }

    /**
     * Falls back to an empty string while no page is stored, so callers never dereference a
     * missing bean here.
     */
    public String getRankHeader() {
        if (accountPage == null) {
            return "";
        }
        return accountPage.getRankHeader();
    }

    /**
     * True for any header other than A in either case, including before any load: with no page the
     * header is empty, and a null header also yields true.
     */
    public boolean isRankNotA() {
        return !"A".equalsIgnoreCase(getRankHeader());
    }

}
