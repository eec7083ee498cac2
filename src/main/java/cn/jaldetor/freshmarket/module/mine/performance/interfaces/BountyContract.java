/*
 * Declares a paged activity list contract. The presenter offers refresh from the first page and
 * loadMore. The view replaces its rows with showActivityList, adds rows with appendActivityList,
 * and reports onEmpty or onLoadFailed, with setLoadingState switching its loading state.
 */
package cn.jaldetor.freshmarket.module.mine.performance.interfaces;

import cn.jaldetor.freshmarket.module.mine.performance.bean.ActivityBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

import java.util.List;

public interface BountyContract {

    interface IBountyPresenter extends IPresenter<BountyView>{
        /**
         * Reloads from the first page.
         */
        void refresh();

        void loadMore();

    }

    interface BountyView extends IView {
        void showActivityList(List<ActivityBean.ListBean> items);

        void setLoadingState(boolean isLoading);

        /**
         * Adds rows after the ones already shown, the counterpart of loadMore, whereas
         * showActivityList replaces them.
         */
        void appendActivityList(List<ActivityBean.ListBean> items);

        void onLoadFailed();

        void onEmpty();
    }
}
