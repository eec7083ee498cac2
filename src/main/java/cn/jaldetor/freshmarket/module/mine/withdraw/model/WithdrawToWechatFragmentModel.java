/*
 * Submits a withdrawal amount and keeps the returned result, which the presenter reads through
 * getWithdrawResult after the callback reports success.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.withdraw.api.WithdrawApiManager;
import cn.jaldetor.freshmarket.module.mine.withdraw.bean.WithdrawBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import java.util.HashMap;

public class WithdrawToWechatFragmentModel extends MVPModel {
    /**
     * Null until a request succeeds; each success replaces it.
     */
    private WithdrawBean withdrawResult;
    /**
     * The amount is sent unchanged as a string under money, so formatting is up to the caller;
     * failures carry the server's code and message.
     */
    public void withdraw2(String money, final IModel.ModelCallback callback) {

        subscribeWithLifecycle(WithdrawApiManager.getWithdrawApi().withdraw(buildWithdrawParams(money)), new BaseResponseCallback<WithdrawBean>() {
            @Override
            public void onResult(int resultCode, String resultMessage) {
                callback.onFailure(resultCode, resultMessage);
            }

            @Override
            public void onSuccess(WithdrawBean bean) {
                withdrawResult = bean;

                callback.onBegin();
            }

            @Override
            public void onStart() {
                callback.onFinish();
            }
        }, callback.getLifecycle());
    }

    private HashMap<String, String> buildWithdrawParams(String money) {
        HashMap<String, String> param = new HashMap<>();
        param.put("money", money);
        return param;
    }

    /**
     * Keeps the last successful result even if a later request fails.
     */
    public WithdrawBean getWithdrawResult() {
        return withdrawResult;
    }
}
