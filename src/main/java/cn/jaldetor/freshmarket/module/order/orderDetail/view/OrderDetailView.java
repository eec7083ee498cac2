/*
 * Declares what the order detail screen must be able to render when its presenter pushes data:
 * address, products, fees, order and logistics info, order state, banners, red packet, delivery
 * time, countdown ticks and reminder results. Every method is a one-way display call with no
 * return value, so the implementation only draws what it is given.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.view;

import cn.jaldetor.freshmarket.module.base.bean.BannerEntity;
import cn.jaldetor.freshmarket.module.base.bean.ShareInfo;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.Logistic;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;

import java.util.List;

/**
 * The order detail page as OrderDetailPresenter drives it.
 */
public interface OrderDetailView {

    void showAddress(UserAddress address);

    /**
     * The balanceType is passed along with the products so the list can be drawn according to the
     * order's balance type.
     */
    void showProducts(List<OrderProduct> products, int balanceType);

    void showFeeInfo(OrderDetail detail);

    void showBalanceInfo(String name, String value, String couponText);

    void setEvalState(int isEval);

    void showOrderInfo(String evalUrl, String orderNo, String tradeNo, String createdTime, String payTime,
                       String shippedTime, String shippingCode, String signTime, String paidCanceledTime,
                       String refundTime);

    void showDetailInfo(OrderDetail detail);

    void showExpressInfo(String expressName, String expressNo, String expressMsg);

    void showLogisticsProgress(OrderDetail detail);

    void setLogisticsVisible(boolean visible);

    void setOriginOrderVisible(boolean visible);

    /**
     * Takes a string resource id rather than text, so the caller picks which label the evaluate
     * button shows.
     */
    void showEvaluateButton(int textResId);

    void hideEvaluateButton();

    /**
     * -1 unknown, 1 paid, 2 shipped (or paid and no longer cancellable), 3 declined, 4 finished, 5
     * finished after the refund time, 6 refunded, 7 finished supply order.
     */
    void showOrderState(int orderFlag);

    void showBalanceType(int balanceType);

    void showCustomerPhone(OrderDetail.CustomerPhoneInfo info);

    void showBanners(List<BannerEntity> banners);

    /**
     * Pairs with hideRedPacket; the share content travels with the images so the view can offer
     * sharing.
     */
    void showRedPacket(String iconUrl, String imgUrl, ShareInfo content);

    void hideRedPacket();

    void showDeliveryTime(String time);

    /**
     * 0 loaded, 1 failed.
     */
    void showLoadResult(int result);

    void showLogistics(List<Logistic> logistics);

    void showLogisticsError(String message);

    /**
     * Receives a raw tick count; turning it into time left is up to the implementation.
     */
    void updateCountdown(int tickCount);

    void showConfirmDialog(boolean cancel, String message);

    void showRemindLoading();

    void showRemindResult(int type, String message);

    void showRemindMessage(String message);
}
