/*
 * Loads the share data for one sku through ShareApi and keeps the last successful result in goods
 * for later reads. loadGoods maps the response callback onto IModel.ModelCallback. On success it
 * stores the goods, then calls onFinish, then onBegin. On failure it calls onFinish, then
 * onFailure. hasShareContent is meant to be read after success, when goods is set.
 */
package cn.jaldetor.freshmarket.extension.share.model;

import cn.jaldetor.freshmarket.extension.share.ShareApi;
import cn.jaldetor.freshmarket.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import java.util.HashMap;
import java.util.Map;

public class ProductShareModel extends MVPModel {

    private ShareGoodsBean goods = null;

    public void loadGoods(String sku, IModel.ModelCallback callback) {
        // With an empty sku, a null callback or a null lifecycle the method returns at once, so no
        // callback method ever runs and goods keeps its previous value.
        if (StringUtils.isEmpty(sku) || callback == null || callback.getLifecycle() == null)
            return;
        // Cleared first so that after a failed load getGoods returns null rather than
        // goods from an earlier sku.
        goods = null;
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("sku", sku);
        subscribeWithLifecycle(ShareApi.getService().getShareGoods(queryMap), new BaseResponseCallback<ShareGoodsBean>() {

            @Override
            public void onResult(int errorCode, String errorMessage) {
                onComplete();
                callback.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(ShareGoodsBean shareGoodsBean) {
                goods = shareGoodsBean;
                onComplete();
                callback.onBegin();
            }

            // The request has ended (CallbackObserver reports no completion of its own).
            public void onComplete() {
                callback.onFinish();
            }
        }, callback.getLifecycle());
    }

    public ShareGoodsBean getGoods() {
        return goods;
    }

    public boolean hasShareContent() {
        // True when goods exists and has at least one image or a non-empty poster; for example, an
        // empty image list with a poster URL still counts as share content.
        return goods != null && (hasGoodsImgs() || !StringUtils.isEmpty(goods.getPosterImg()));
    }

    private boolean hasGoodsImgs() {
        return goods.getGoodsImgs() != null && goods.getGoodsImgs().size() > 0;
    }

}
