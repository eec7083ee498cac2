/*
 * Fetches an order's detail and its shipping trace from the order API and publishes each outcome
 * on the default EventBus instead of returning it. Each load method sends a request through
 * RxSchedulers.transformer and handles the raw string response in an anonymous Observer. On
 * success it posts an OrderDetailRequest or LogisticRequest carrying the parsed data; on failure
 * it posts the same event type built with false. Callers reach a shared object through
 * getInstance, and no state is kept between calls.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.interactor;

import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.order.api.OrderApiManager;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamOrderDetail;
import cn.jaldetor.freshmarket.module.order.orderConfirm.interactor.OrderConfirmInteractor;
import cn.jaldetor.freshmarket.module.order.orderDetail.request.LogisticRequest;
import cn.jaldetor.freshmarket.module.order.orderDetail.request.OrderDetailRequest;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.Logistic;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.freshmarket.module.base.network.ResponseResult;
import cn.jaldetor.freshmarket.module.order.orderDetail.parser.OrderDetailParser;
import cn.jaldetor.basiclib.net.rx.RxSchedulers;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailInteractor {

    public OrderDetailInteractor() {
    }

    private static OrderDetailInteractor instance;
    private final String tag = "OrderDetailInteractor";

    /**
     * Creates the shared instance lazily on first use; the second null check inside the class lock
     * stops two threads that both saw null from each building one.
     */
    public static OrderDetailInteractor getInstance() {
        if (instance == null) {
            synchronized (OrderDetailInteractor.class) {
                if (instance == null)
                    instance = new OrderDetailInteractor();
            }
        }
        return instance;
    }

    public void loadOrderDetail(int orderId) {
        RequestParamOrderDetail params = new RequestParamOrderDetail();
        params.setOrderId(orderId);
        // The order id goes both as a direct argument and inside the params object.
        OrderApiManager.getOrderApi().requestOrderDetail(orderId, params)
                .compose(RxSchedulers.transformer).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // A network or stream error posts a failure event, so subscribers waiting on the
                // detail can stop waiting.
                EventBus.getDefault().post(new OrderDetailRequest(false));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(String result) {
                handleDetail(result);
            }

            private void handleDetail(String result) {
                try {
                    ResponseResult responseResult = OrderConfirmInteractor.parseResult(result);
                    // Code 0 means success. Any other code only shows the server message as a
                    // toast and posts no event, so subscribers get no OrderDetailRequest in that
                    // case.
                    if (responseResult.code == 0) {
                        // The whole response string is parsed again and handed to the parser. The
                        // parser catches its own errors, so the event may carry a partly filled
                        // detail.
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        OrderDetail orderDetail = OrderDetailParser.parseOrderDetail(jsonObject);
                        EventBus.getDefault().post(new OrderDetailRequest(orderDetail));
                    } else {
                        DimenUtils.showToast(responseResult.msg);
                    }
                } catch (Exception e) {
                    // A parse failure is logged and then reported through the same failure event
                    // that onError uses.
                    LogManager.logError(tag, e);
                    EventBus.getDefault().post(new OrderDetailRequest(false));
                }
            }
        });
    }

    public void loadOrderTrace(String shippingCode, int shippingMethod) {
        String encode = "0";
        try {
            // If encoding throws, for example on a null shipping code, the request still goes out
            // with the fallback value "0".
            encode = URLEncoder.encode(shippingCode, "utf-8");
        } catch (Exception e) {
            LogManager.logError(tag, e);
        }
        OrderApiManager.getOrderApi().requestOrderTraceInfo(encode, shippingMethod)
                .compose(RxSchedulers.transformer).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new LogisticRequest(false));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(String result) {
                handleTrace(result);
            }

            private void handleTrace(String result) {
                try {
                    List<Logistic> logistics;
                    // A null or empty body posts an empty list, so "no trace entries" stays
                    // distinct from a failure posted with false.
                    if (!StringUtils.isEmpty(result)) {
                        // The body must be a bare JSON array of Logistic objects; anything else
                        // throws and falls through to the failure event.
                        logistics = JSONArray.parseArray(result, Logistic.class);
                        EventBus.getDefault().post(new LogisticRequest(logistics));
                    } else {
                        logistics = new ArrayList<>();
                        EventBus.getDefault().post(new LogisticRequest(logistics));
                    }
                } catch (Exception e) {
                    LogManager.logError(tag, e);
                    EventBus.getDefault().post(new LogisticRequest(false));
                }
            }

        });
    }
}
