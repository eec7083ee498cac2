/*
 * Sends the prepay and cancel requests for an order and turns each answer into an event on the
 * default EventBus instead of returning it. Both methods build a request parameter, pass the API
 * observable through RxSchedulers.transformer and subscribe. The observers post a PayInfoEvent or
 * CancelOrderEvent from onNext and onError, so callers learn the outcome only by subscribing to
 * those event types. A single shared instance is created lazily.
 */
package cn.jaldetor.freshmarket.module.order.orderPay.interactor;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.order.api.OrderApiManager;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamOrderCancel;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamOrderPrepay;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.freshmarket.module.order.orderPay.bean.PayInfo;
import cn.jaldetor.freshmarket.module.order.orderPay.event.CancelOrderEvent;
import cn.jaldetor.freshmarket.module.order.orderPay.event.PayInfoEvent;

import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderPayInteractor {
    private final String tag = "OrderPayInteractor";

    private static OrderPayInteractor instance = null;

    private OrderPayInteractor() {
    }

    public static OrderPayInteractor getInstance() {
        // The outer null check skips locking once the instance exists; the inner one, under the
        // class lock, keeps two first callers from both constructing it.
        if (instance == null) {
            synchronized (OrderPayInteractor.class) {
                if (instance == null) {
                    instance = new OrderPayInteractor();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the server to prepare payment of orderId with payType and posts a PayInfoEvent for each
     * answer: parsed data when the body parses, a failed event when parsing throws or the request
     * errors.
     */
    public void requestPrepay(int orderId, String payType) {
        RequestParamOrderPrepay paramOrderPaymentQuest = new RequestParamOrderPrepay();
        paramOrderPaymentQuest.setPayType(payType);
        paramOrderPaymentQuest.setOrderId(orderId);
        OrderApiManager.getOrderApi()
                .requestOrderPrepay(paramOrderPaymentQuest)
                .compose(RxSchedulers.transformer)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The emitted value is treated as the raw JSON text of the prepay answer.
                        String infoString = (String) o;
                        postPayInfo(infoString);
                    }

                    public void postPayInfo(String infoString) {
                        try {
                            PayInfo info = JSONObject.parseObject(infoString, PayInfo.class);
                            EventBus.getDefault().post(new PayInfoEvent(info));
                        } catch (Exception e) {
                            EventBus.getDefault().post(new PayInfoEvent(false));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new PayInfoEvent(false));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends oid as the order to cancel, with status "PENDING" and the reason's text, while orderId
     * is only echoed in the posted CancelOrderEvent, on success and on error alike. reason must
     * not be null, as its content is read before anything is sent.
     */
    public void cancelOrder(final int orderId, int oid, OrderDetail.Reason reason) {
        RequestParamOrderCancel paramCancelOrder = new RequestParamOrderCancel();
        paramCancelOrder.setOrderId(oid);
        paramCancelOrder.setStatus("PENDING");
        paramCancelOrder.setReason(reason.content);
        OrderApiManager.getOrderApi()
                .requestOrderCancel(paramCancelOrder)
                .compose(RxSchedulers.transformer)
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        EventBus.getDefault().post(new CancelOrderEvent(orderId));
                    }

                    @Override
                    public void onError(Throwable e) {
                        EventBus.getDefault().post(new CancelOrderEvent(false,orderId));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
