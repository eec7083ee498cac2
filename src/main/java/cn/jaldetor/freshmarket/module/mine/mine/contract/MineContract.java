/*
 * Defines the view callbacks of the mine screen: success or failure of the info load, after which
 * the view is handed user info, order counts and the service list.
 */
package cn.jaldetor.freshmarket.module.mine.mine.contract;

import cn.jaldetor.freshmarket.module.mine.mine.bean.MineInfo;
import cn.jaldetor.freshmarket.module.mine.mine.bean.MyService;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

import java.util.List;

public interface MineContract {
    interface View extends IView {

        void getMineInfoSuccess();
        void getMineInfoFail();
        void setUserInfo(MineInfo.UserInfoBean info);
        void setOrderInfo(MineInfo.OrderInfoBean info);
        void setMyService(List<MyService> myServices);

    }
}
