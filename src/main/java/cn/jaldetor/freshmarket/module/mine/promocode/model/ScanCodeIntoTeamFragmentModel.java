/*
 * Keeps the images chosen for an upload, the upload tokens that come back for them with an index
 * by file name, and the target bucket. It also posts the finished image URL to the personal-code
 * upload endpoint. Request start is mapped to onFinish, success to onBegin, and error results to
 * onFailure.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.mine.bean.ImageToken;
import cn.jaldetor.freshmarket.module.mine.promocode.api.PromoCodeApiManager;
import cn.jaldetor.freshmarket.module.mine.promocode.bean.UploadPersonalCodeBean;
import cn.jaldetor.freshmarket.module.mine.withdraw.bean.ItemImage;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanCodeIntoTeamFragmentModel extends MVPModel {
    /**
     * Callers receive this same list from getImages and change it in place, so it is never
     * reassigned.
     */
    private List<ItemImage>images = new ArrayList<>();
    /**
     * Swapped out as a whole by setTokens, which rebuilds tokenMap alongside it so lookups match
     * the list.
     */
    private List<ImageToken> tokens = new ArrayList<>();
    private Map<String, ImageToken> tokenMap = new HashMap<>();
    private String bucket;

    public List<ItemImage> getImages() {
        return images;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /**
     * Stores the list and re-indexes it by filename from empty; on duplicate filenames the last
     * token is kept, and a null list throws during the loop, after the field has been assigned.
     */
    public void setTokens(List<ImageToken> tokens) {
        this.tokens = tokens;

        tokenMap.clear();
        for (ImageToken token : tokens) {
            tokenMap.put(token.filename, token);
        }
    }


    public List<ImageToken> getTokens() {
        return tokens;
    }

    /**
     * Gives null when no token was stored under that file name.
     */
    public ImageToken getToken(String fileName) {
        return tokenMap.get(fileName);
    }

    public String getBucket() {
        return bucket;
    }

    public void uploadPersonalCode3(String imageurl, final IModel.ModelCallback callback) {
        Observable<UploadPersonalCodeBean> observable = PromoCodeApiManager.getPromoCodeApi().uploadPersonalCode(buildUploadParams(imageurl));

        subscribeWithLifecycle(observable, new BaseResponseCallback<UploadPersonalCodeBean>() {
            @Override
            public void onStart() {
                callback.onFinish();
            }

            @Override
            public void onSuccess(UploadPersonalCodeBean codeBean) {
                callback.onBegin();

            }

            @Override
            public void onResult(int code, String msg) {
                callback.onFailure(code, msg);
            }
        }, callback.getLifecycle());
    }


    /**
     * The only body entry is the image URL under "picImg".
     */
    private HashMap<String, String> buildUploadParams(String imageurl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("picImg", imageurl);
        return params;
    }
}
