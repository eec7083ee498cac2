/*
 * Fetches the user's withdrawal info for the activity and keeps the latest result, which
 * getUserInfo returns. The request is tied to the callback's lifecycle, and its outcome is passed
 * back through the callback.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.withdraw.api.WithdrawApiManager;
import cn.jaldetor.freshmarket.module.mine.withdraw.bean.CheckUserInfoBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import java.util.HashMap;

public class WithdrawActivityModel extends MVPModel {

    /**
     * Starts as an empty bean and is replaced only by a non-null response, so getUserInfo never
     * returns null.
     */
    private CheckUserInfoBean userInfo = new CheckUserInfoBean();

    public void loadUserInfo(final IModel.ModelCallback callback) {
        subscribeWithLifecycle(WithdrawApiManager.getWithdrawApi().checkUserInfo(createParams()), new BaseResponseCallback<CheckUserInfoBean>() {
            @Override
            public void onResult(int resultCode, String resultMessage) {
                callback.onFailure(resultCode, resultMessage);
            }

            @Override
            public void onSuccess(CheckUserInfoBean bean) {
                // A null body counts as a failure with code 0 and an empty message, and the stored
                // info is kept.
                if (bean == null) {
                    callback.onFailure(0, "");
                } else {
                    userInfo = bean;
                    callback.onBegin();
                }
            }

            @Override
            public void onStart() {
                callback.onFinish();
            }
        }, callback.getLifecycle());
    }

    /**
     * Each load builds a new empty map for the request body.
     */
    private HashMap<String, String> createParams() {
        return new HashMap<>();
    }

    public CheckUserInfoBean getUserInfo() {
        return userInfo;
    }
}
