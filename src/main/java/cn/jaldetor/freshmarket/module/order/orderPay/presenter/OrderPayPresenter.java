/*
 * Drives the order-pay screen: it loads an order's detail, shows it, starts payment or
 * cancellation, and reacts to the answers that arrive as EventBus events. Requests go out through
 * the two shared interactors, and results come back to the three @Subscribe handlers, which write
 * into an OrderPayState and call the view. setOrderId must come first, since every later request
 * reads the order id from that state. A flag tells the first detail answer, which fills the whole
 * screen, apart from reloads after paying or cancelling, which only refresh it.
 */
package cn.jaldetor.freshmarket.module.order.orderPay.presenter;

import cn.jaldetor.freshmarket.module.base.base.BasePresenter;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.freshmarket.module.order.orderDetail.interactor.OrderDetailInteractor;
import cn.jaldetor.freshmarket.module.order.orderDetail.request.EmptyRequest;
import cn.jaldetor.freshmarket.module.order.orderDetail.request.OrderDetailRequest;
import cn.jaldetor.freshmarket.module.order.orderPay.event.CancelOrderEvent;
import cn.jaldetor.freshmarket.module.order.orderPay.event.PayInfoEvent;
import cn.jaldetor.freshmarket.module.order.orderPay.interactor.OrderPayInteractor;
import cn.jaldetor.freshmarket.module.order.orderPay.model.OrderPayState;
import cn.jaldetor.freshmarket.module.order.orderPay.view.OrderPayView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class OrderPayPresenter extends BasePresenter {
    private OrderDetailInteractor orderDetailInteractor;
    private OrderPayInteractor payInteractor;
    private OrderPayView view;
    private OrderPayState state;
    /**
     * False so the first detail answer takes the full path; reloadOrderDetail sets it and the next
     * successful answer clears it.
     */
    private boolean detailPending = false;

    public OrderPayPresenter(OrderPayView view) {
        this.view = view;
        orderDetailInteractor = OrderDetailInteractor.getInstance();
        payInteractor = OrderPayInteractor.getInstance();
        state = new OrderPayState();
    }

    /**
     * Stores the id before loading, because pay, cancel and reload take the id from state, not
     * from the answer.
     */
    public void setOrderId(int orderId) {
        state.setOrderId(orderId);
        orderDetailInteractor.loadOrderDetail(orderId);
    }

    public OrderDetail getOrderDetail() {
        return state.getOrderDetail();
    }

    public int getOrderType() {
        return state.getOrderType();
    }

    public void pay() {
        view.hideProgress();
        payInteractor.requestPrepay(state.getOrderId(), getPayType());
    }

    public int getOrderId() {
        return state.getOrderId();
    }

    public String getPayType() {
        return state.getPayType();
    }

    public void setPayType(String payType) {
        state.setPayType(payType);
    }

    /**
     * The same state id is passed both as the echoed id and as the id sent to the server.
     */
    public void cancelOrder(OrderDetail.Reason reason) {
        view.showEmptyState();
        payInteractor.cancelOrder(state.getOrderId(), state.getOrderId(), reason);
    }

    public void setPayState(int payState) {
        state.setPayState(payState);
    }

    public int getPayState() {
        return state.getPayState();
    }

    public String getOrderStatus() {
        return state.getOrderStatus();

    }

    @Subscribe
    public void onHandleEvent(OrderDetailRequest eventOrderDetail) {
        LogManager.logDebug("OrderPayPresenter", "onHandleEvent eventOrderDetail " + eventOrderDetail);
        if (eventOrderDetail.isSuccess) {
            state.setOrderDetail(eventOrderDetail.orderDetail);
            if (detailPending) {
                detailPending = false;
                view.updateOrderDetail(eventOrderDetail.orderDetail);
            } else {
                // The first answer must have non-null coupon and bottom_pay_price_struct, since
                // their members are read directly.
                state.setOrderStatus(eventOrderDetail.orderDetail.status);
                state.setOrderType(eventOrderDetail.orderDetail.order_type);
                view.showUserAddress(eventOrderDetail.orderDetail.userAddress);
                view.showProductList(eventOrderDetail.orderDetail.orderConfirmProducts, 0, eventOrderDetail.orderDetail.transList);
                view.showErrorMessage(eventOrderDetail.orderDetail.orderNo);
                view.showOrderDetail(eventOrderDetail.orderDetail);
                view.showPaymentNotice(eventOrderDetail.orderDetail.balanceTypeName, eventOrderDetail.orderDetail.balanceTypeValue, eventOrderDetail.orderDetail.coupon.content);
                // payType is taken from the detail before the check below, so an automatic pay()
                // right after it sends the detail's payWay.
                state.setPayType(eventOrderDetail.orderDetail.payWay);
                view.showPayOptions(eventOrderDetail.orderDetail.payWay, eventOrderDetail.orderDetail.mryxpayBalance, eventOrderDetail.orderDetail.plusBalance,
                        eventOrderDetail.orderDetail.bottom_pay_price_struct.getAmount(), eventOrderDetail.orderDetail.order_type, eventOrderDetail.orderDetail.isShowThirdPay,eventOrderDetail.orderDetail.mryxBalancePay);
                state.setOrderNo(eventOrderDetail.orderDetail.orderNo);
                view.setSubmitEnabled(eventOrderDetail.orderDetail.can_cancel);
                view.showPayType(0);
                view.showStatusCode(eventOrderDetail.orderDetail.balanceType);
                state.setChooseBalance(eventOrderDetail.orderDetail.chooseBalance);
                // pay state 0 starts the payment as soon as the detail is loaded; an order no
                // longer pending shows what became of it instead
                if (!"PENDING".equals(state.getOrderStatus())) {
                    view.updateOrderDetail(eventOrderDetail.orderDetail);
                } else if (state.getPayState() == 0) {
                    pay();
                }
            }
        } else {
            view.showPayType(1);
        }

    }

    @Subscribe
    public void onHandleEvent(PayInfoEvent eventPayInfo) {
        LogManager.logDebug("OrderPayPresenter", "onHandleEvent eventPayInfo " + eventPayInfo);
        // The page is finished before the outcome is checked, so it closes on success and failure
        // alike.
        view.finishPage();

        if (eventPayInfo.isSuccess) {
            state.setPayInfo(eventPayInfo.payInfo);
            // For any pay type other than "mryx_pay", a null one included since equals is called
            // on the literal, the pay info goes to the view; with "mryx_pay" only the reload
            // follows.
            if (!"mryx_pay".equals(state.getPayType()))
                view.showPayInfo(state.getPayType(), eventPayInfo.payInfo);
            reloadOrderDetail();
        } else {
            view.showError("操作失败");
        }
    }

    @Subscribe
    public void onHandleEvent(CancelOrderEvent eventCancelOrder) {
        LogManager.logDebug("OrderPayPresenter", "onHandleEvent eventCancelOrder " + eventCancelOrder);
        if (!eventCancelOrder.isSuccess) {
            view.showOrderNumber("取消订单失败");
        } else {
            // Posts an EmptyRequest on the bus for other subscribers, then shows the countdown and
            // reloads.
            EventBus.getDefault().post(new EmptyRequest());
            view.showCountdown(eventCancelOrder.orderId);
            reloadOrderDetail();
        }
    }

    /**
     * After a payment or a cancel the order is loaded again; its answer only refreshes the view.
     */
    private void reloadOrderDetail() {
        // Set before loading so the answer is handled as a refresh, not as a first load.
        detailPending = true;
        orderDetailInteractor.loadOrderDetail(state.getOrderId());
    }
}
