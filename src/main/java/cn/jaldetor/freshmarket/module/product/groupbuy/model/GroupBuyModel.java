/*
 * Fetches one page of the user's group buys and keeps the last response, so the presenter can read
 * its group list, product list and paging fields once the success callback fires. Subscriber hooks
 * are forwarded to the presenter's ModelCallback: success stores the data and then calls onBegin,
 * onResult calls onFailure, and onStart calls onFinish.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupBuyBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProductBean;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApiManager;

import java.util.List;

/**
 * 列表页数据处理
 */
public class GroupBuyModel extends MVPModel {
    /**
     * Last successful response, replaced by every page, so it only holds the most recent page's
     * data.
     */
    private GroupBuyBean groupBuy;

    public void loadMyGroups(int status, int pageNo, int pageSize, final IModel.ModelCallback callback) {
        BaseResponseCallback<GroupBuyBean> subscriber = new BaseResponseCallback<GroupBuyBean>() {
            @Override
            public void onSuccess(GroupBuyBean data) {
                groupBuy = data;
                callback.onBegin();
            }

            @Override
            public void onResult(int code, String msg){
                callback.onFailure(code,msg);
            }


            @Override
            public void onStart() {
                callback.onFinish();
            }
        };
        // The request runs under the lifecycle the callback supplies.
        subscribeWithLifecycle(ProductApiManager.getProductApi().myGroup(status, pageNo, pageSize), subscriber,
                callback.getLifecycle());
    }

    public GroupBuyBean getGroupBuy() {
        return groupBuy;
    }

    public List<GroupBuyBean.GroupListBean> getGroupList() {
        // Null until a load has succeeded.
        return groupBuy == null ? null : groupBuy.getGroupList();
    }

    public List<GroupProductBean> getProductList() {
        return groupBuy == null ? null : groupBuy.getProductVoList();
    }


}
