/*
 * Queries an order's logistics trace and reports the result through EventBus rather than the view.
 * loadTrace shows the view's loading state, URL-encodes the express code and requests the trace
 * for the order. A parsed list is posted as a successful LogisticRequest, the event type
 * OrderDetailPresenter subscribes to, and any error posts a failed one.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.presenter;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.order.api.OrderApiManager;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.Logistic;
import cn.jaldetor.freshmarket.module.order.orderDetail.request.LogisticRequest;
import cn.jaldetor.freshmarket.module.order.orderDetail.view.LogisticsView;

import com.alibaba.fastjson.JSONArray;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.List;

/**
 * 查询物流
 */
public class OrderTracePresenter {

    /**
     * Used only to show the loading state.
     */
    private LogisticsView view;

    public OrderTracePresenter(LogisticsView view) {
        this.view = view;
    }

    public void loadTrace(String expressCode, int orderId) {
        view.showTraceLoading();
        // Falls back to "0" when encoding throws, for example on a null code; a code such as "SF
        // 12" is sent as "SF+12".
        String enCode = "0";
        try {
            enCode = URLEncoder.encode(expressCode, "utf-8");
        } catch (Exception e) {
            LogManager.logError("OrderTrancePresenter", e);
        }
        OrderApiManager.getOrderApi()
                .requestOrderTraceInfo(enCode,orderId)
                .compose(RxSchedulers.transformer)
                .subscribe(new Observer() {
                               @Override
                               public void onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void onNext(Object o) {
                                   // Each emitted value, the trace's JSON array, is parsed to
                                   // List<Logistic> and posted as its own success event.
                                   postLogisticsEvent(JSONArray.parseArray((String) o, Logistic.class));
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Posts a failed event with no list, which the detail screen
                                   // shows as its logistics error text.
                                   EventBus.getDefault().post(new LogisticRequest(false));
                               }

                               @Override
                               public void onComplete() {

                               }

                               public void postLogisticsEvent(List<Logistic> logistics) {
                                   EventBus.getDefault().post(new LogisticRequest(logistics));
                               }


                           }

                );
    }
}
