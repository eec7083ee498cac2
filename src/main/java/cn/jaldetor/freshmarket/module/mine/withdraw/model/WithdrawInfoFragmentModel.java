/*
 * Backs the withdrawal info form. It requests the SMS code, submits the name, ID number, two ID
 * images, mobile and code, and holds form state between steps. Image tokens are kept both as a
 * list and as a map keyed by file name, and setTokens rebuilds both together so lookups match the
 * list. Each request is bound to the callback's lifecycle, and failures arrive with the server's
 * code and message.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.model;

import android.util.SparseArray;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.mine.bean.ImageToken;
import cn.jaldetor.freshmarket.module.mine.withdraw.api.WithdrawApiManager;
import cn.jaldetor.freshmarket.module.mine.withdraw.bean.ItemImage;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawInfoFragmentModel extends MVPModel {
    /**
     * Sized for two entries; the model exposes this array through getImages and does not fill it
     * itself.
     */
    private SparseArray<ItemImage> images = new SparseArray<>(2);
    private List<ImageToken> tokens = new ArrayList<>();
    private Map<String, ImageToken> tokenMap = new HashMap<>();

    /**
     * The entered code is kept here for later steps and is null until set.
     */
    private String verifyCode;

    /**
     * Posts the mobile as the only body field; success and failure go back through the callback.
     */
    public void sendSmsCode(final String mobile, final IModel.ModelCallback callback) {
        subscribeWithLifecycle(WithdrawApiManager.getWithdrawApi().sendSms(buildSmsParams(mobile)), new BaseResponseCallback<Object>() {
            @Override
            public void onResult(int resultCode, String resultMessage) {
                callback.onFailure(resultCode, resultMessage);
            }

            @Override
            public void onSuccess(Object bean) {
                callback.onBegin();
            }

            @Override
            public void onStart() {
                callback.onFinish();
            }
        }, callback.getLifecycle());
    }

    private HashMap<String, String> buildSmsParams(String mobile) {
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        return param;
    }

    /**
     * frontImg and backImg are sent as idCardImg and idCardImg2; the other four values go under
     * their own names.
     */
    public void saveInfo(String mobile, String name, String frontImg, String backImg, String idCard, String code, final IModel.ModelCallback callback) {

        subscribeWithLifecycle(WithdrawApiManager.getWithdrawApi().saveUserInfo(buildSaveParams(mobile, name, frontImg, backImg, idCard, code)), new BaseResponseCallback<Object>() {
            @Override
            public void onResult(int resultCode, String resultMessage) {
                callback.onFailure(resultCode, resultMessage);
            }

            @Override
            public void onSuccess(Object bean) {
                callback.onBegin();
            }

            @Override
            public void onStart() {
                callback.onFinish();
            }
        }, callback.getLifecycle());
    }

    private HashMap<String, String> buildSaveParams(String mobile, String name, String frontImg, String backImg, String idCard, String code) {
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("name", name);
        param.put("idCardImg", frontImg);
        param.put("idCardImg2", backImg);
        param.put("idCard", idCard);
        param.put("code", code);
        return param;
    }

    public SparseArray<ItemImage> getImages() {
        return images;
    }

    /**
     * Keeps the given list itself and rebuilds the map from it. If two tokens share a filename,
     * the later one wins, and a null list throws in the loop.
     */
    public void setTokens(List<ImageToken> tokens) {
        this.tokens = tokens;
        tokenMap.clear();
        for (ImageToken item : tokens) {
            tokenMap.put(item.filename, item);
        }
    }

    public List<ImageToken> getTokens() {
        return tokens;
    }

    /**
     * Looks up by the token's filename, so path must equal that name exactly; an unknown name
     * gives null.
     */
    public ImageToken getToken(String path) {
        return tokenMap.get(path);
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
