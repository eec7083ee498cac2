/*
 * Endpoint paths for the order module. Most are relative and are joined to the base URL by
 * Retrofit; ORDER_LIST and URL_UPLOAD_TOKEN are already prefixed with ServerConfig.baseUrl.
 */
package cn.jaldetor.freshmarket.module.order.api;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;

public interface OrderApiConst {
    /**
     * Interface fields are static final, so this takes baseUrl's value when the interface is
     * initialized, and a later change to ServerConfig.baseUrl does not reach it.
     */
    String ORDER_LIST = ServerConfig.baseUrl + "co/order/view/list";

    /**
     * Ends in a slash so OrderApi can append the order id as a path segment.
     */
    String ORDER_INFO = "co/order/view/";

    String ORDER_TRACE_INFO = "v1/order/trace/";

    String CHECKOUT_PREPARE = "co/cart/checkout/prepare";

    String CHECKOUT_GEN_ORDER = "co/cart/order/gen";

    String ORDER_PREPAY = "co/order/pay/prepay";

    String CANCEL_ORDER = "co/order/cancel";

    String REMIND_ORDER = "web20/order/remindOrder/";

    String URL_GET_AFTER_PAID = "co/order/successpaid";

    String URL_CANCEL_PAID_ORDER = "v1/order/paid_cancel_order/";

    //提交退款信息api
    String URL_REFUND_COMMIT = "co/order/refund/apply";

    String URL_REFUND = "refund/declined_reason/";

    //获取上传token
    String URL_UPLOAD_TOKEN = ServerConfig.baseUrl + "refund/upload_token#oldURL";

    //信息上报
    String URL_CLIENT_REPORT = "client_report/app/android";

    //详情页
    String URL_REFUND_DETAIL = "co/order/refund/page";

    /**
     * The trailing slash is kept in the request URL, since OrderApi appends nothing to this path.
     */
    String GET_REFUND_SERVICE_DETAILS = "co/order/refund/record/"; //退货售后列表

    String URL_REFUND_ITEM_DETAILS = "co/order/refund/itemDetails/"; //退货订单详情

    String URL_REFUND_PROGRESS = "co/order/refund/progress";
}
