/*
 * Requests the user's code info and caches it for the presenter. Request start is mapped to
 * onFinish, a non-null result to onBegin, and error results to onFailure.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.promocode.api.PromoCodeApiManager;
import cn.jaldetor.freshmarket.module.mine.promocode.bean.CodeInfoBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import io.reactivex.Observable;

import java.util.HashMap;

public class PromoCodeActivityModel extends MVPModel {

    private CodeInfoBean codeInfo;

    public void requestCode(final IModel.ModelCallback callback) {
        Observable<CodeInfoBean> observable = PromoCodeApiManager.getPromoCodeApi().code(buildCodeParams());

        subscribeWithLifecycle(observable, new BaseResponseCallback<CodeInfoBean>() {
            @Override
            public void onStart() {
                callback.onFinish();
            }

            @Override
            public void onSuccess(CodeInfoBean codeBean) {
                // A null body is reported as a failure with code 0 and the cached value is left as
                // it was, so getCodeInfo changes only on a non-null result.
                if (codeBean == null) {
                    callback.onFailure(0, "未成功获取数据，请重试");
                } else {
                    codeInfo = codeBean;
                    callback.onBegin();
                }
            }

            @Override
            public void onResult(int code, String msg) {
                callback.onFailure(code, msg);
            }
        }, callback.getLifecycle());
    }

    /**
     * The endpoint is called with an empty map as its body.
     */
    private HashMap<String, String> buildCodeParams() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }

    /**
     * Returns null until the first successful request.
     */
    public CodeInfoBean getCodeInfo() {
        return codeInfo;
    }
}
