/*
 * Fetches a product's promotion info and claims its vouchers over the network, keeping the last
 * promotion response in this model. Both requests follow the same path: build a request param,
 * subscribe through subscribeWithLifecycle, then report success by calling onBegin and errors by
 * calling onFailure with the server code and message. A successful voucher claim updates the
 * matching entries inside the stored PromotionInfo, so callers read the new state through
 * getPromotionInfo.
 */
package cn.jaldetor.freshmarket.module.product.model;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.product.bean.PerefrentailGetResult;
import cn.jaldetor.freshmarket.module.product.bean.PromotionInfo;
import cn.jaldetor.freshmarket.module.product.request.GetPreferentailRequestParam;
import cn.jaldetor.freshmarket.module.product.request.PreferentailRequstParam;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApiManager;

/**
 * Holds the promotion info of a product, as last loaded; the stored PromotionInfo is returned as is.
 */
public class ProductPrefrentailModel extends MVPModel{
    /**
     * Null until requestPromotion first succeeds; each later success replaces it, and getVoucher
     * edits its voucher entries in place.
     */
    private PromotionInfo promotionInfo;
    /**
     * The skus string goes into the param's single sku field as given. On success the response is
     * stored before onBegin fires, so the callback can read it at once with getPromotionInfo.
     */
    public void requestPromotion(String skus, final IModel.ModelCallback modelCallback){
        PreferentailRequstParam param = new PreferentailRequstParam();
        param.setSku(skus);
        BaseResponseCallback<PromotionInfo> observer = new BaseResponseCallback<PromotionInfo>() {
            @Override
            public void onResult(int errorCode, String msg) {
                modelCallback.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(PromotionInfo data) {
                promotionInfo = data;
                modelCallback.onBegin();
            }
        };
        // The transformer applies the library's scheduler setup, and passing the callback's
        // lifecycle binds the subscription to it.
        subscribeWithLifecycle(ProductApiManager.getProductApi().getPrefrentail(param)
                .compose(RxSchedulers.transformer), observer, modelCallback.getLifecycle());
    }

    /**
     * 领取优惠券: on success the voucher is marked taken in the stored PromotionInfo.
     */
    public void getVoucher(String sku, final String voucherId, final IModel.ModelCallback modelCallback) {
        GetPreferentailRequestParam param = new GetPreferentailRequestParam();
        param.setSku(sku);
        param.setVoucherId(voucherId);
        BaseResponseCallback<PerefrentailGetResult> observer = new BaseResponseCallback<PerefrentailGetResult>() {
            @Override
            public void onResult(int errorCode, String msg) {
                modelCallback.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(PerefrentailGetResult data) {
                // If no promotion has been loaded, or it has no voucher list, the result is
                // dropped but onBegin still fires. Every entry whose id matches is updated, not
                // only the first.
                if (promotionInfo != null && promotionInfo.getVoucherList() != null) {
                    for (PromotionInfo.VoucherInfo info : promotionInfo.getVoucherList()) {
                        if (voucherId.equals(info.getVoucherId())) {
                            // A null result counts as not received, so a matching voucher gets
                            // status false.
                            info.setReceiveStatus(data != null && data.isReceiveStatus());
                        }
                    }
                }
                modelCallback.onBegin();
            }
        };
        subscribeWithLifecycle(ProductApiManager.getProductApi().getVoucher(param)
                .compose(RxSchedulers.transformer), observer, modelCallback.getLifecycle());
    }
    /**
     * Null before the first successful requestPromotion.
     */
    public PromotionInfo getPromotionInfo(){
        return promotionInfo;
    }
}
