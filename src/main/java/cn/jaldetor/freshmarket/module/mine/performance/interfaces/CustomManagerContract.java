/*
 * Declares a paged customer list contract: the presenter offers refresh and loadMore, and the view
 * replaces rows with showCustomers, adds rows with appendCustomers, and is told about loading
 * state, an empty result and the end of a load.
 */
package cn.jaldetor.freshmarket.module.mine.performance.interfaces;

import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

import java.util.List;

public interface CustomManagerContract {

    interface ICustomManagerPresenter extends IPresenter<CustomManagerView> {
        /**
         * Reloads from the first page.
         */
        void refresh();

        void loadMore();
    }

    interface CustomManagerView extends IView {

        void onEmpty();

        void showCustomers(List<CustomerBean> items);

        void setLoadingState(boolean isLoading);

        void appendCustomers(List<CustomerBean> items);

        /**
         * This view has no failure callback, unlike BountyView; onLoadFinished and onEmpty are its
         * only end signals.
         */
        void onLoadFinished();
    }

}
