/*
 * Process-wide singleton that runs the cart network calls and keeps the last loaded cart.
 * loadCart, addToCart and mergeCheckout each get the shared ShoppingCartApi and subscribe through
 * subscribeWithLifecycle, bound to the caller's lifecycle. Results reach the caller through the
 * callback, or through RxBus as a reused ToastEvent or CartUpdateEvent. loadCart stores the cart
 * bean and refreshes the helper's counter cache. getCartBean and getCartQuantity read that state,
 * and the red-packet id set here goes out with every load.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.model;

import android.text.TextUtils;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.event.CartUpdateEvent;
import cn.jaldetor.freshmarket.module.base.event.ToastEvent;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.order.shoppingcart.api.ShoppingCartApiManager;
import cn.jaldetor.freshmarket.module.order.shoppingcart.api.ShoppingCartMergeBean;
import cn.jaldetor.freshmarket.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartAddBean;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.freshmarket.module.order.shoppingcart.contract.ShoppingCartCallback;
import cn.jaldetor.freshmarket.module.order.shoppingcart.helper.ShoppingCartHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ShoppingCartModel extends MVPModel {

    /**
     * Created lazily by getInstance without locking, which assumes callers on one thread.
     */
    private static ShoppingCartModel instance = null;

    /**
     * Result of the most recent addToCart success, null if the server returned no body.
     */
    private ShoppingCartAddBean lastAddResult;
    /**
     * Last successfully loaded cart; a null response also overwrites it before failure is
     * reported.
     */
    private ShoppingCartBean cartBean;
    /**
     * Stamped onto every loadCart request, starting at 0.
     */
    private int redPacketId = 0;
    /**
     * Single event objects reused for every post; each post changes their message or count before
     * sending.
     */
    ToastEvent toaster = new ToastEvent();
    CartUpdateEvent cartChangeEvent = new CartUpdateEvent();

    /**
     * Becomes true after the first non-null cart load and is never reset in this class.
     */
    public boolean cartLoaded=false;

    public static ShoppingCartModel getInstance() {
        if (instance == null) {
            instance = new ShoppingCartModel();
        }
        return instance;
    }

    /**
     * Sends a single-sku add request with no operation set; the callback supplies only the
     * lifecycle and is never notified. A null result posts a failure toast. A non-empty
     * out-of-limit message is shown directly and also posted on RxBus.
     */
    public void addToCart(String sku, int nationwide, int quantity, IModel.ModelCallback callback) {
        ShoppingCartReqParam.SkusBean bean = new ShoppingCartReqParam.SkusBean();
        bean.setSku(sku);
        bean.setQuantity(quantity);
        bean.setNationwide(nationwide);
        Observable<ShoppingCartAddBean> observable = ShoppingCartApiManager.getShoppingCartApi().addShoppingCart(ShoppingCartHelper.buildSkuParam(bean));
        subscribeWithLifecycle(observable, new BaseResponseCallback<ShoppingCartAddBean>() {
            @Override
            public void onSuccess(ShoppingCartAddBean data) {
                lastAddResult = data;
                if (lastAddResult == null) {
                    toaster.setMessage("添加商品失败");
                    RxBus.getInstance().post(toaster);
                } else if (!StringUtils.isEmpty(lastAddResult.getOutOfLimit())) {
                    ToastUtil.showText(lastAddResult.getOutOfLimit());
                    toaster.setMessage(data.getOutOfLimit());
                    RxBus.getInstance().post(toaster);
                }
            }

            @Override
            public void onResult(int error, String message) {
                toaster.setMessage(message);
                RxBus.getInstance().post(toaster);
            }
        }, callback.getLifecycle());

    }


    /**
     * Mutates the caller's reqParam by writing the current redPacketId into it before sending.
     */
    public void loadCart(ShoppingCartReqParam reqParam, final IModel.ModelCallback callback) {
        reqParam.setRedPacketId(redPacketId);
        Observable<ShoppingCartBean> observable = ShoppingCartApiManager.getShoppingCartApi().getShoppingCartData(reqParam);
        subscribeWithLifecycle(observable, new BaseResponseCallback<ShoppingCartBean>(){
            @Override
            public void onStart() {
                // Subscription start is forwarded to callback.onFinish.
                callback.onFinish();
            }

            @Override
            public void onResult(int error, String message) {
                callback.onFailure(error, message);
            }

            @Override
            public void onSuccess(ShoppingCartBean data) {
                cartBean = data;
                // A null decoded body is reported as failure code -1, and cartBean stays null, so
                // getCartQuantity then returns 0.
                if (cartBean == null) {
                    callback.onFailure(-1, "解析返回对象为空");
                    return;
                }
                cartLoaded=true;
                // onBegin runs only after a non-null cart has been stored, so the callback can
                // read getCartBean.
                callback.onBegin();
                if (cartBean.getOperationMsg() != null && !TextUtils.isEmpty(cartBean.getOperationMsg().getOutOfLimit())) {
                    ToastUtil.showText(cartBean.getOperationMsg().getOutOfLimit());
                }
                if (cartBean != null) {
                    // Refreshes the sku counter cache, then broadcasts the cart's total quantity
                    // to RxBus subscribers.
                    ShoppingCartHelper.cacheCartProducts(cartBean);
                    cartChangeEvent.setCount(cartBean.getQuantity());
                    RxBus.getInstance().post(cartChangeEvent);
                }

            }
        }, callback.getLifecycle());
    }

    public ShoppingCartBean getCartBean() {
        return cartBean;
    }

    public int getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    /**
     * Returns 0 until a cart has loaded successfully.
     */
    public int getCartQuantity() {
        return cartBean == null ? 0 : cartBean.getQuantity();
    }

    /**
     * Parses cartJsonData as a JSON array of SkusBean and sends it under the "products" key.
     * Malformed JSON makes fastjson throw before any request is made.
     */
    public void mergeCheckout(String cartJsonData, ShoppingCartCallback<String> callback) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("products", JSONArray.parseArray(cartJsonData, ShoppingCartReqParam.SkusBean.class));
        Observable<ShoppingCartMergeBean> observable = ShoppingCartApiManager.getShoppingCartApi().checkoutMerge(bean);
        subscribeWithLifecycle(observable, new BaseResponseCallback<ShoppingCartMergeBean>(){
            @Override
            public void onStart() {
                callback.onFinish();
            }
            @Override
            public void onResult(int error, String message) {
                callback.onFailure(error, message);
            }
            @Override
            public void onSuccess(ShoppingCartMergeBean data) {
                // Success needs a non-empty product list, which goes to onData as a JSON array
                // string; a null or empty list reports failure code 0.
                if(data != null && !CommonUtils.isCollectionEmpty(data.getProducts())) {
                    String mList = JSONObject.toJSONString(data.getProducts());
                    callback.onData(mList);
                }else{
                    callback.onFailure(0,"升级失败");
                }
            }
        }, callback.getLifecycle());
    }
}
