/*
 * Retrofit declaration of the order, checkout, payment and refund endpoints. Each path is a
 * relative constant from OrderApiConst, resolved against the base URL that OrderApiManager built
 * the Retrofit instance with. Each call returns an RxJava2 Observable that sends the request when
 * subscribed. Most calls yield the raw response as a String. requestOrderAfterPay,
 * requestRefundDetail and requestRefundProgress declare typed results, which the converters
 * registered in OrderApiManager must produce.
 */
package cn.jaldetor.freshmarket.module.order.api;

import cn.jaldetor.freshmarket.module.order.api.params.RequestParamAfterPay;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamCommitRefund;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamGenOrder;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamOrderCancel;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamOrderConfirm;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamOrderDetail;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamOrderPrepay;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamRefundDetail;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamRefundItemDetails;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamRefundProgress;
import cn.jaldetor.freshmarket.module.order.orderAfterPay.bean.OrderAfterPayBean;
import cn.jaldetor.freshmarket.module.order.refund.bean.FillOutRefundForm;
import cn.jaldetor.freshmarket.module.order.refund.bean.RefundProgressDetail;
import cn.jaldetor.lib.annotation.ResponseKeys;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderApi {
    /**
     * 查询订单详情
     */
    @POST(OrderApiConst.ORDER_INFO + "{orderId}")
    @ResponseKeys(dataKey = "data")
    Observable<String> requestOrderDetail(@Path("orderId") int orderId,
                                 @Body RequestParamOrderDetail requestParamOrderDetail);

    /**
     * 结算数据获取
     */
    @POST(OrderApiConst.CHECKOUT_PREPARE)
    @ResponseKeys(dataKey = "data")
    Observable<String> requestOrderPrepare(@Body RequestParamOrderConfirm requestParamOrderConfirm);

    /**
     * 订单生成
     */
    @POST(OrderApiConst.CHECKOUT_GEN_ORDER)
    @ResponseKeys(dataKey = "data")
    Observable<String> requestGenOrder(@Body RequestParamGenOrder requestParamGenOrder);

    /**
     * Prepay carries ResponseKeys with data key "data", like the detail, checkout-prepare and
     * order-generation calls above.
     */
    @POST(OrderApiConst.ORDER_PREPAY)
    @ResponseKeys(dataKey = "data")
    Observable<String> requestOrderPrepay(@Body RequestParamOrderPrepay requestParamOrderPrepay);

    /**
     * Cancel has no ResponseKeys annotation, unlike the calls above it.
     */
    @POST(OrderApiConst.CANCEL_ORDER)
    Observable<String> requestOrderCancel(@Body RequestParamOrderCancel requestParamOrderCancel);

    /**
     * The order id becomes the last path segment with no body parameter; for example, orderId 42
     * posts to web20/order/remindOrder/42.
     */
    @POST(OrderApiConst.REMIND_ORDER + "{orderId}")
    Observable<String> requestRemindOrder(@Path("orderId") int orderId);

    /**
     * 取订单跟踪
     */
    @GET(OrderApiConst.ORDER_TRACE_INFO + "{shippingCode}")
    Observable<String> requestOrderTraceInfo(@Path("shippingCode") String shippingCode, @Query("order_id") int orderId);

    /**
     * 订单支付完成
     */
    @POST(OrderApiConst.URL_GET_AFTER_PAID)
    @ResponseKeys(dataKey = "data")
    Observable<OrderAfterPayBean> requestOrderAfterPay(@Body RequestParamAfterPay requestParamAfterPay);

    /**
     * This takes no parameters, so it posts to co/order/refund/record/ exactly as the constant
     * spells it, trailing slash included.
     */
    @POST(OrderApiConst.GET_REFUND_SERVICE_DETAILS)
    Observable<String> requestRefundServiceDetails();

    /**
     * Submits a refund application whose content is carried in RequestParamCommitRefund.
     */
    @POST(OrderApiConst.URL_REFUND_COMMIT)
    Observable<String> requestCommitRefund(@Body RequestParamCommitRefund requestParamCommitRefund);

    /**
     * Reuses the cancel request's body type for the call to refund/declined_reason/.
     */
    @POST(OrderApiConst.URL_REFUND)
    Observable<String> requestOrderRefund(@Body RequestParamOrderCancel requestParamOrderCancel);

    /**
     * Typed result keyed on "data": the response is expected as a FillOutRefundForm rather than a
     * String.
     */
    @ResponseKeys(dataKey = "data")
    @POST(OrderApiConst.URL_REFUND_DETAIL)
    Observable<FillOutRefundForm> requestRefundDetail(@Body RequestParamRefundDetail requestParamRefundDetail);


    /**
     * Posts to co/order/refund/itemDetails/ with the details in the body; the trailing slash stays
     * in the URL because no segment is added after it.
     */
    @POST(OrderApiConst.URL_REFUND_ITEM_DETAILS)
    Observable<String> requestRefundItemDetails(@Body RequestParamRefundItemDetails requestParamRefundItemDetails);

    /**
     * Like requestRefundDetail, this is typed and keyed on "data", and the progress arrives as a
     * RefundProgressDetail.
     */
    @ResponseKeys(dataKey = "data")
    @POST(OrderApiConst.URL_REFUND_PROGRESS)
    Observable<RefundProgressDetail> requestRefundProgress(@Body RequestParamRefundProgress requestParamRefundProgress);


}
