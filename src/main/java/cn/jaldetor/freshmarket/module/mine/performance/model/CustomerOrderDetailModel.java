/*
 * Fetches the detail of one order, identified by token and order number, and hands it straight to
 * the SingleValueView through showDetail instead of storing it. The subscription lifecycle comes
 * from the same callback, and onResult is forwarded as onFailure with its code and message. No
 * start event is forwarded, and the model keeps no state between calls.
 */
package cn.jaldetor.freshmarket.module.mine.performance.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.api.MineApiManager;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerOrderDetailBean;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.SingleValueView;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;

import java.util.HashMap;

public class CustomerOrderDetailModel extends MVPModel {

    public void loadCustomerOrderDetail(String token, String orderNo, final SingleValueView callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The token travels as an ordinary request parameter next to orderNo.
        map.put("token", token);
        map.put("orderNo", orderNo);
        subscribeWithLifecycle(MineApiManager.getMineApi().getCustomerOrderDetails(map),
                new BaseResponseCallback<CustomerOrderDetailBean>() {

                    @Override
                    public void onSuccess(CustomerOrderDetailBean bean) {
                        callback.showDetail(bean);
                    }

                    @Override
                    public void onResult(int dataType, String msg) {
                        callback.onFailure(dataType, msg);
                    }
                }, callback.getLifecycle());
    }
}
