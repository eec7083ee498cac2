package cn.jaldetor.freshmarket.module.product.model;

import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.product.bean.PromotionInfo;

/**
 * Model meant to hold promotion info for a product; the stored PromotionInfo is returned as is.
 */
public class ProductPrefrentailModel extends MVPModel{
    private PromotionInfo promotionInfo;
    public void requestPromotion(String skus, IModel.ModelCallback modelCallback){

    }
    /**
     * Returns the stored PromotionInfo without making a request; it is null until the field is
     * assigned.
     */
    public PromotionInfo createRetryPolicy(){
        return promotionInfo;
    }
}
