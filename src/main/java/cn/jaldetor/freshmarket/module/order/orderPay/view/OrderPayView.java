/*
 * Declares the callbacks a payment screen implements so that presentation code can drive it. The
 * callbacks cover the order number, product and arrival lists, pay options, payment info and
 * notices, the pay type and order status, a countdown, the address and order detail, progress, the
 * submit button, closing the page, and errors. It also takes on the error-toast contract of
 * IBaseErrorToast.
 */
package cn.jaldetor.freshmarket.module.order.orderPay.view;

import cn.jaldetor.freshmarket.module.base.api.IBaseErrorToast;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.freshmarket.module.order.orderPay.bean.PayInfo;

import java.util.List;

public interface OrderPayView extends IBaseErrorToast {


    void showOrderNumber(String orderNumber);

    /**
     * The product list comes with a separate count and the arrival-info entries of the order
     * detail.
     */
    void showProductList(List<OrderProduct> mProductList, int productCount, List<OrderDetail.transListBean> mArrivalInfo);

    /**
     * The order price, user balance and the two flags are passed as plain ints, and COD support as
     * a boolean, so the view decides which options to show.
     */
    void showPayOptions(String payWay, int orderPrice, int userBalance, int prepayActive, int iosAlipayDisable, boolean isSupportCod, String balance_label);

    void showPayInfo(String orderNumber, PayInfo info);

    void showPaymentNotice(String orderNumber, String accessToken, String comId);

    void showEmptyState();

    void showPayType(int type);

    void showStatusCode(int orderStatus);

    void hideProgress();

    /**
     * Turns the submit action on or off.
     */
    void setSubmitEnabled(boolean enabled);

    void showCountdown(int countTime);

    void updateOrderDetail(OrderDetail orderDetail);

    void showUserAddress(UserAddress userAddress);

    void showOrderDetail(OrderDetail orderDetail);

    void finishPage();

    void showErrorMessage(String statusDesc);
}
