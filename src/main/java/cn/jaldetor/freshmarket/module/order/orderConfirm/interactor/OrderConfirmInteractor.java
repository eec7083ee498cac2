/*
 * Builds order-prepare and order-creation requests from cart data, sends them through the order
 * API, and keeps the latest result in instance fields for the caller to read. Each request goes
 * through subscribeWithLifecycle, tied to the lifecycle that the caller's callback supplies. The
 * response callback maps failures to the caller's onFailure, success to onBegin, and the request's
 * start hook to onFinish. A caller should read getPrepare or getOrderId from onBegin or later,
 * because each field is set just before onBegin fires. A static helper also turns a raw response
 * string into a ResponseResult.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.interactor;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.network.ResponseResult;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.order.api.OrderApiManager;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamGenOrder;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamOrderConfirm;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare;
import cn.jaldetor.freshmarket.module.order.orderConfirm.parser.OtdResultFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.functions.Function;

import java.util.List;

public class OrderConfirmInteractor extends MVPModel {
    private static String TAG = "OrderConfirmInteractor";
    /**
     * Last parsed prepare result; null until a prepare request succeeds, and replaced on each
     * later success.
     */
    private ShoppingCartPrepare prepare;
    /**
     * Order id from the last successful createOrder; 0 until then, and also 0 when the response
     * object has no "id", since getIntValue falls back to 0.
     */
    private int id;

    /**
     * The id parameter is sent as the address id, remark is sent as groupNo and couponString as
     * groupOrderNo, as the setters below show.
     */
    public void requestPrepare(int redPacketId, int id, List<RequestParamOrderConfirm.RequestParamProduct>
            productList, List<RequestParamOrderConfirm.RequestParamSelectedTime> selectedList, String remark, String couponString, final IModel.ModelCallback
                                       lifecycle) {
        RequestParamOrderConfirm paramOrderPrepare = new RequestParamOrderConfirm();
        paramOrderPrepare.setAddressId(id);
        paramOrderPrepare.setProducts(productList);
        paramOrderPrepare.setRedPacketId(redPacketId);
        paramOrderPrepare.setSelected_time(selectedList);
        paramOrderPrepare.setGroupNo(remark);
        paramOrderPrepare.setGroupOrderNo(couponString);
        // The map step turns the response string into a ShoppingCartPrepare before it reaches the
        // callback, so onSuccess gets a parsed object.
        subscribeWithLifecycle(OrderApiManager.getOrderApi().requestOrderPrepare(paramOrderPrepare).map(new Function<String, ShoppingCartPrepare>() {
                    @Override
                    public ShoppingCartPrepare apply(String json) throws Exception {
                        //本地解析
                        return parsePrepare(json);
                    }

                    public ShoppingCartPrepare parsePrepare(String json) throws Exception {
                        ShoppingCartPrepare prepare = JSONObject.parseObject(json, ShoppingCartPrepare.class);
                        // The JSON is parsed twice: once into the bean and once as a plain object,
                        // so the raw "products" array can be handed to OtdResultFactory, which
                        // fills it into the same bean.
                        OtdResultFactory.parsePrepare(JSONObject.parseObject(json).getJSONArray("products"), prepare);
                        return prepare;
                    }
                }), new BaseResponseCallback<ShoppingCartPrepare>() {
                    @Override
                    public void onResult(int code, String respond) {
                        // Failure results go straight to the caller's onFailure with the code and
                        // response text unchanged.
                        lifecycle.onFailure(code, respond);
                    }

                    @Override
                    public void onSuccess(ShoppingCartPrepare prepare) {
                        // Stored before onBegin, so the caller's onBegin can read it through
                        // getPrepare.
                        OrderConfirmInteractor.this.prepare = prepare;
                        lifecycle.onBegin();
                    }

                    @Override
                    public void onStart() {
                        // The request's start hook is what drives the caller's onFinish.
                        lifecycle.onFinish();
                    }
                }, lifecycle.getLifecycle()
        );
    }

    public ShoppingCartPrepare getPrepare() {
        return prepare;
    }

    /**
     * Follows the same callback mapping as requestPrepare but sends a pay type and an otd list,
     * and keeps only the new order id from the response.
     */
    public void createOrder(String payType, int redPacketId, int id, List<RequestParamOrderConfirm.RequestParamProduct> productList, List<RequestParamOrderConfirm.RequestParamSelectedTime> otdList, String remark, String couponString, final IModel.ModelCallback lifecycle) {
        RequestParamGenOrder gen = new RequestParamGenOrder();
        gen.setPayType(payType);
        gen.setAddressId(id);
        gen.setRedPacketId(redPacketId);
        gen.setProducts(productList);
        gen.setOtdList(otdList);
        gen.setGroupNo(remark);
        gen.setGroupOrderNo(couponString);
        subscribeWithLifecycle(OrderApiManager.getOrderApi().requestGenOrder(gen), new BaseResponseCallback<String>() {
                    @Override
                    public void onResult(int code, String respond) {
                        lifecycle.onFailure(code, respond);
                    }

                    @Override
                    public void onSuccess(String object) {
                        JSONObject result = JSON.parseObject(object);
                        // If parsing yields no object, the caller gets onFailure with code -1 and
                        // a fixed message, and onBegin is not called.
                        if (result != null) {
                            // Stored before onBegin so the caller's onBegin can read it through
                            // getOrderId.
                            OrderConfirmInteractor.this.id = result.getIntValue("id");
                            lifecycle.onBegin();
                        } else {
                            lifecycle.onFailure(-1, "服务器忙");
                        }
                    }

                    @Override
                    public void onStart() {
                        lifecycle.onFinish();
                    }
                }, lifecycle.getLifecycle()
        );

    }

    public int getOrderId() {
        return id;
    }


    /**
     * Maps a raw response to a code and message. For example, "success" gives code 0 and msg
     * "success", "[1,2]" gives code -1, {"code":3} gives code 3 with the fallback message, and
     * {"code":0,"msg":"ok"} gives code 0 and "ok". Any exception while parsing is logged and
     * yields code -1.
     */
    public static ResponseResult parseResult(String result) {
        ResponseResult res = new ResponseResult();
        try {
            LogManager.logDebug("JaldeTorRequestCallBack", "res:" + result);
            if ("success".equals(result)) {
                res.code = 0;
                res.msg = "success";
            } else if (result != null && result.startsWith("[")) {
                res.code = -1;
            } else {
                JSONObject o = JSONObject.parseObject(result);
                // When parsing produces no object, res keeps the values it was constructed with.
                if (o != null) {
                    res.code = o.getIntValue("code");
                    res.msg = o.getString("msg");
                    // Only non-zero codes get the fallback message; code 0 keeps whatever msg came
                    // back, even null.
                    if (res.code != 0) {
                        res.msg = StringUtils.isEmptyString(res.msg) ? "操作失败,请稍后再试" : res.msg;
                    }
                }
            }
        } catch (Exception e) {
            LogManager.logError("JaldeTorRequestCallBack", e);
            res.code = -1;
        }
        return res;
    }
}
