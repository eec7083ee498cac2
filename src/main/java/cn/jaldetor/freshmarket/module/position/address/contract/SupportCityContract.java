/*
 * Declares the view side of the supported-city screen: a callback for the chosen city, list
 * refresh, and showing or hiding loading.
 */
package cn.jaldetor.freshmarket.module.position.address.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.freshmarket.module.position.address.bean.SupportCity;

public interface SupportCityContract {
    interface SupportCityView extends IView {
        void onCitySelected(SupportCity supportCity);

        void refreshCityList();

        void showLoading();

        void dismissLoading();
    }
}
