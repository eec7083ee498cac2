/*
 * Loads the mine info through the mine API, keeps the last successful result for later reads, and
 * builds the fixed list of service tiles. A load reports success through the callback's onBegin
 * only after mineInfo is stored, so the caller can then read getUserInfo and getOrderInfo.
 * Failures go to onFailure with the result code and message and leave the stored result unchanged.
 */
package cn.jaldetor.freshmarket.module.mine.mine.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.api.MineApiManager;
import cn.jaldetor.freshmarket.module.mine.mine.bean.MineInfo;
import cn.jaldetor.freshmarket.module.mine.mine.bean.MyService;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import java.util.ArrayList;
import java.util.List;

public class MineModel extends MVPModel {

    private MineInfo mineInfo;

    public void loadMineInfo(final IModel.ModelCallback callback){
        // The subscription is given the lifecycle that the callback itself supplies.
        subscribeWithLifecycle(MineApiManager.getMineApi().getMineInfo(), new BaseResponseCallback<MineInfo>() {
            @Override
            public void onResult(int resultCode, String errorMessage) {
                callback.onFailure(resultCode, errorMessage);
            }

            @Override
            public void onSuccess(MineInfo data) {
                mineInfo = data;
                callback.onBegin();
            }
        }, callback.getLifecycle());
    }

    /**
     * mineInfo stays null until the first successful load, so this and getOrderInfo must only be
     * called after onBegin has fired.
     */
    public MineInfo.UserInfoBean getUserInfo() {
       return mineInfo.userInfo;
    }

    public MineInfo.OrderInfoBean getOrderInfo() {
        return mineInfo.orderInfo;
    }

    /**
     * Returns a new list on each call, in display order, with the coupon, group, address, server
     * and setting icons and types 1010, 1011, 1007, 1008 and 1009. Each type code must match a
     * case in MineFragment.onServiceSelected for its tile to act.
     */
    public List<MyService> createServices() {
        List<MyService> services = new ArrayList<>();
        MyService myService = new MyService();
        myService.icon_link = R.drawable.mine_icon_coupon;
        myService.title = "";
        myService.type = 1010;
        services.add(myService);

        MyService myService8 = new MyService();
        myService8.icon_link = R.drawable.mine_icon_group;
        myService8.title = "";
        myService8.type = 1011;
        services.add(myService8);

        MyService myService7= new MyService();
        myService7.icon_link = R.drawable.mine_address;
        myService7.title = "";
        myService7.type = 1007;
        services.add(myService7);

        MyService myService2= new MyService();
        myService2.icon_link = R.drawable.mine_server;
        myService2.title = "";
        myService2.type = 1008;
        services.add(myService2);

        MyService myService6 = new MyService();
        myService6.icon_link = R.drawable.mine_setting;
        myService6.title = "";
        myService6.type = 1009;
        services.add(myService6);

        return services;
    }

}
