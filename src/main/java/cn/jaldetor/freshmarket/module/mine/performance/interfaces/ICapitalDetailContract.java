/*
 * Declares only a view side: setCapitalDetail receives the loaded bean and getDataFail reports a
 * failed load; no presenter is declared here.
 */
package cn.jaldetor.freshmarket.module.mine.performance.interfaces;

import cn.jaldetor.freshmarket.module.mine.performance.bean.CapitalDetailBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface ICapitalDetailContract {

    interface View extends IView {

        void setCapitalDetail(CapitalDetailBean capitalDetailBean);

        void getDataFail();
    }

}
