/*
 * Loads one page of the activity list and keeps the last response. loadActivityList sends pageNo
 * as the only request parameter, stores the ActivityBean on success and then signals the callback,
 * which reads rows back through getActivity or getActivityItems. Each success replaces the stored
 * bean, so only the latest page is held and joining pages is left to the caller.
 */
package cn.jaldetor.freshmarket.module.mine.performance.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.api.MineApiManager;
import cn.jaldetor.freshmarket.module.mine.performance.bean.ActivityBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BountyModel extends MVPModel {

    private ActivityBean activity;

    public void loadActivityList(int pageNo, final IModel.ModelCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        subscribeWithLifecycle(MineApiManager.getMineApi().getActivityList(map),
                new BaseResponseCallback<ActivityBean>() {

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(ActivityBean bean) {
                        activity = bean;
                        callback.onBegin();
                    }

                    @Override
                    public void onResult(int code, String msg) {
                        callback.onFailure(code, msg);
                    }

                }, callback.getLifecycle());
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public List<ActivityBean.ListBean> getActivityItems() {
        // Null both before the first success and when the stored bean's getList returns null, so
        // callers check for null.
        return activity == null ? null : activity.getList();
    }

}
