/*
 * Fetches where an order's courier is now by requesting the order detail again and handing its
 * deliveryContent to a listener. setOrderId must come before getSenderNowLocation, since the
 * request uses the stored id. Results go only to the listener set by setListener; failures are
 * logged and never reported to it.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.presenter;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.order.api.OrderApiManager;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamOrderDetail;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.SenderLocation;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SenderLocationPresenter {
    private final String tag = "SenderLocationPresenter";
    private int locationType;
    /**
     * Stays 0 until setOrderId is called; it is sent both as the request's id argument and inside
     * its params.
     */
    private int orderId;

    public SenderLocationPresenter(int locationType) {
        this.locationType = locationType;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * Asks the order's detail again and hands its delivery content (where the courier is now) to
     * the listener on the main thread; an order without one reports nothing.
     */
    public void getSenderNowLocation() {
        RequestParamOrderDetail params = new RequestParamOrderDetail();
        params.setOrderId(orderId);
        OrderApiManager.getOrderApi().requestOrderDetail(orderId, params)
                .compose(RxSchedulers.transformer)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Only the deliveryContent object is read. A reply without it, or a
                        // missing listener, drops the result silently.
                        SenderLocation location = JSONObject.parseObject(result).getObject("deliveryContent", SenderLocation.class);
                        if (location != null && listener != null) {
                            listener.onSenderLocation(location);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures are only logged, and the listener is not
                        // called.
                        LogManager.logWarn(tag, "sender location: " + e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Null until setListener is called. It can be set after the request starts, since onNext reads
     * it when the reply arrives.
     */
    private SenderLocationPresenter.SenderLocationListener listener;

    public void setListener(SenderLocationPresenter.SenderLocationListener listener) {
        this.listener = listener;
    }

    public interface SenderLocationListener {
        void onSenderLocation(SenderLocation location);
    }
}
