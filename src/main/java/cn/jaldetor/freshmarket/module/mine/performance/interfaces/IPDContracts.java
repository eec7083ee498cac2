/*
 * Contract for a panel loaded for a date range: the presenter's loadPdData takes start and end as
 * long values, and the view receives the resulting AbsPerformance rows or a failure signal.
 */
package cn.jaldetor.freshmarket.module.mine.performance.interfaces;

import cn.jaldetor.freshmarket.module.mine.performance.bean.AbsPerformance;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

import java.util.List;

public interface IPDContracts {

    interface IPDPresenter extends IPresenter<PDView> {
        void loadPdData(long startDate, long endDate);
    }

    interface PDView extends IView {
        void showPanelItems(List<AbsPerformance> items);

        void onLoadFailed();
    }
}
