/*
 * Loads a product's detail and its recommended products, keeping the parts of each response for
 * the screen to read. Both requests use the sku and the nationwide flag set beforehand, and
 * nationwide defaults to 1. A detail response is split into product info, countdown, group list
 * and button info. Recommendations are filtered in the stream's map step so that only product
 * items and null entries are stored, together with their request id. Each successful response ends
 * with the caller's onBegin.
 */
package cn.jaldetor.freshmarket.module.product.model;

import android.widget.ImageView;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetail;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetailBean;
import cn.jaldetor.freshmarket.module.product.bean.RecommendProductsBean;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductListItem;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApiManager;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 商品详情数据模型
 *
 */
public class ProductDetailModel extends MVPModel {

    private String sku;
    private int nationwide = 1;  //是否为全国专属
    private List<ImageView> imageViews; // 图片集合

    private ProductDetail productDetail;  //商品详情
    private ProductDetailBean.CountDownInfo countDownInfo; //倒计时信息
    private List<ProductDetailBean.GroupInfo> groupInfos;  //开团列表
    private ProductDetailBean.BtnInfo btnInfo; //按钮信息

    private List<BaseCellBean> recommendProducts; //推荐商品
    /**
     * Set together with recommendProducts on every successful recommendation response; it is empty
     * when the body was null.
     */
    private String requestId;

    public ProductDetailModel() {
        imageViews = new ArrayList<>();
    }

    /**
     * Read when a load is called, so it must be set before loadProductDetail or
     * loadRecommendProducts.
     */
    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setNationwide(int nationwide) {
        this.nationwide = nationwide;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public ProductDetailBean.CountDownInfo getCountDownInfo() {
        return countDownInfo;
    }

    public List<ProductDetailBean.GroupInfo> getGroupInfos() {
        return groupInfos;
    }

    public ProductDetailBean.BtnInfo getBtnInfo() {
        return btnInfo;
    }

    public int getNationwide() {
        return nationwide;
    }

    /**
     * 获取商品详情
     * @param callback  商品详情数据模型的回调监听
     */
    public void loadProductDetail(final IModel.ModelCallback callback) {
        // The detail request sends its values as strings, while the recommendation request puts
        // nationwide in as an Integer.
        Map<String,String> param = new HashMap<>();
        param.put("sku", sku);
        param.put("nationwide", String.valueOf(nationwide));
        BaseResponseCallback<ProductDetailBean> observer = new BaseResponseCallback<ProductDetailBean>() {
            @Override
            public void onResult(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(ProductDetailBean data) {
                // A null body keeps the previously stored parts, yet onBegin is still called.
                // Callers may then read data from an earlier load, or null if none has succeeded.
                if (data != null) {
                    productDetail = data.getProductInfo();
                    countDownInfo = data.getActivityInfo();
                    groupInfos = data.getQuickPinList();
                    btnInfo = data.getBtnInfo();

                }
                callback.onBegin();
            }
        };
        subscribeWithLifecycle(ProductApiManager
                .getProductApi()
                .getProductDetail(param)
                .compose(RxSchedulers.transformer), observer, callback.getLifecycle());
    }

    /**
     * 获取推荐商品的处理流
     */
    private Function recommendCallback = new Function<RecommendProductsBean, RecommendProductsBean>() {
        @Override
        public RecommendProductsBean apply(RecommendProductsBean data) throws Exception {
            // Runs before the observer, so the list that onSuccess stores is already filtered.
            filterRecommendProducts(data);
            return data;
        }
    };


    /**
     * 获取推荐商品数据并回调
     */
    public void loadRecommendProducts(String s, final IModel.ModelCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("sku", sku);
        param.put("nationwide", getNationwide());
        BaseResponseCallback<RecommendProductsBean> observer = new BaseResponseCallback<RecommendProductsBean>() {
            @Override
            public void onResult(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(RecommendProductsBean data) {
                // A null body resets both values, so the getters never return an earlier load's
                // recommendations after it.
                if (data != null) {
                    recommendProducts = data.getRecommendProducts();
                    requestId = data.getRequestId();
                } else {
                    recommendProducts = new ArrayList<>();
                    requestId = "";
                }
                callback.onBegin();
            }
        };
        subscribeWithLifecycle(ProductApiManager
                .getProductApi()
                .requestRecommendProducts(param)
                .compose(RxSchedulers.transformer)
                .map(recommendCallback), observer, callback.getLifecycle());
    }

    public List<BaseCellBean> getRecommendProducts() {
        return recommendProducts;
    }

    public String getRequestId() {
        return requestId;
    }

    /** 只有普通商品可以展示 */
    private void filterRecommendProducts(RecommendProductsBean data) {

        // There is nothing to filter when the list is empty; otherwise the list is edited in place
        // through its iterator.
        if (StringUtils.isEmptyCollection(data.getRecommendProducts())) {
            return;
        }

        Iterator<BaseCellBean> iterator = data.getRecommendProducts().iterator();

        while (iterator.hasNext()) {
            BaseCellBean baseCellBean = iterator.next();
            // Null entries are kept, and only non-null cells that are not product items are
            // removed. Example: product, other cell, null, product becomes product, null, product.
            if (baseCellBean == null) {
                continue;
            }
            if (baseCellBean instanceof ProductListItem) {
                continue;
            } else {
                iterator.remove();
            }
        }
    }
}
