/*
 * Declares a presenter with a single getAccountInfo request and a view that is told when loading
 * starts or stops and when a load fails; this view has no method that receives the loaded data.
 */
package cn.jaldetor.freshmarket.module.mine.performance.interfaces;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface AccountPageContract {

    interface Presenter extends IPresenter<AccountPageView> {
        void getAccountInfo();

    }

    interface AccountPageView extends IView {

        void setLoadingState(boolean isLoading);

        void onLoadFailed();
    }
}
