/*
 * Requests the capital detail through CapitalDetailApiManager rather than the mine API and keeps
 * the result for getCapitalDetail. The subscription is tied to the caller's lifecycle; success
 * stores the bean before onBegin so the value is ready when the callback reads it, and onResult is
 * relayed as onFailure with its code and message.
 */
package cn.jaldetor.freshmarket.module.mine.performance.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.performance.api.CapitalDetailApiManager;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CapitalDetailBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

public class CapitalDetailModel extends MVPModel {

    private CapitalDetailBean capitalDetail;

    public void loadCapitalDetail(final IModel.ModelCallback callback) {
        subscribeWithLifecycle(CapitalDetailApiManager.getCapitalDetailApi().getCapitalDetail(),
                new BaseResponseCallback<CapitalDetailBean>() {

                    @Override
                    public void onSuccess(CapitalDetailBean bean) {
                        capitalDetail = bean;
                        callback.onBegin();
                    }

                    @Override
                    public void onResult(int code, String msg) {
                        callback.onFailure(code, msg);
                    }

                }, callback.getLifecycle());
    }

    /**
     * Null until the first success.
     */
    public CapitalDetailBean getCapitalDetail(){
        return capitalDetail;
    }
}
