/*
 * Drives the order detail screen. loadLogistics asks the interactor for the order's detail, and
 * the OrderDetailRequest event that comes back fills the view section by section, starts the trace
 * query and maps the status to a state flag. LogisticRequest events then fill the logistics list,
 * and a polling task feeds countdown ticks to the view while auto-refresh is on. All per-order
 * data lives in one OrderDetailState. Cancel and refund calls go straight to the order API; on a
 * zero result code they post a refresh event and reload the detail.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.presenter;

import android.text.TextUtils;

import cn.jaldetor.basiclib.net.CallbackObserver;
import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.base.base.BasePresenter;
import cn.jaldetor.freshmarket.module.base.bean.BannerEntity;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.network.ResponseResult;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.api.OrderApiManager;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamOrderCancel;
import cn.jaldetor.freshmarket.module.order.myOrder.d.PollingTask;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.RewardExpressInfo;
import cn.jaldetor.freshmarket.module.order.orderConfirm.interactor.OrderConfirmInteractor;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.freshmarket.module.order.orderDetail.interactor.OrderDetailInteractor;
import cn.jaldetor.freshmarket.module.order.orderDetail.request.EmptyRequest;
import cn.jaldetor.freshmarket.module.order.orderDetail.request.LogisticRequest;
import cn.jaldetor.freshmarket.module.order.orderDetail.request.OrderDetailRequest;
import cn.jaldetor.freshmarket.module.order.orderDetail.state.OrderDetailState;
import cn.jaldetor.freshmarket.module.order.orderDetail.view.OrderDetailView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPresenter extends BasePresenter {
    private final String tag = "OrderDetailPresenter";

    private OrderDetailView view;
    private OrderDetailInteractor logisticsManager;
    /**
     * Per-order state that every method shares: position holds the order id, detail the last
     * loaded OrderDetail, count the computed state flag and selected the auto-refresh switch.
     */
    private OrderDetailState orderDetailModel;
    /**
     * 倒计时监听
     */
    private PollingTask orderStatusListener = new PollingTask() {
        @Override
        public void onTick(int tick) {
            // Ticks arrive whether or not auto-refresh is on, but they reach the view only after
            // setAutoRefresh(true). Turning auto-refresh off mutes the countdown without stopping
            // the task.
            if (isModelReady()) {
                view.updateCountdown(tick);
            }
        }
    };

    /**
     * The order id given here is the only one this presenter queries. It is kept as the state's
     * position and reused by the detail load, the trace query and the cancel, refund and remind
     * requests.
     */
    public OrderDetailPresenter(OrderDetailView view, int orderId) {
        this.logisticsManager = OrderDetailInteractor.getInstance();
        this.orderDetailModel = new OrderDetailState();
        this.orderDetailModel.setPosition(orderId);
        this.view = view;
    }

    /**
     * 加载订单详情
     */
    public void loadLogistics() {
        // Only starts the load; the result comes back later as an OrderDetailRequest event handled
        // by onHandleEvent below.
        logisticsManager.loadOrderDetail(this.orderDetailModel.getPosition());
    }

    /**
     * Stamps each product with the order's type and group id so product rows carry the order kind;
     * a null detail leaves the products untouched.
     */
    private void fillProductOrderInfo(OrderDetail orderDetail, List<OrderProduct> products) {
        if (orderDetail != null) {
            for (OrderProduct product : products) {
                product.setOrderType(orderDetail.order_type);
                product.setGroupInternalId(orderDetail.groupinternalId);
            }
        }
    }

    @Subscribe
    public void onHandleEvent(OrderDetailRequest eventOrderDetail) {
        LogManager.logDebug(tag, "onHandleEvent eventOrderDetail " + eventOrderDetail);
        if (eventOrderDetail.isSuccess) {
            // Stored first because isChromeOrder and getOrderDetail read this detail, and the
            // status mapping and button checks below call them.
            orderDetailModel.setDetail(eventOrderDetail.orderDetail);
            //收货人地址信息
            view.showAddress(eventOrderDetail.orderDetail.userAddress);
            fillProductOrderInfo(eventOrderDetail.orderDetail, eventOrderDetail.orderDetail.orderConfirmProducts);
            //商品信息
            view.showProducts(eventOrderDetail.orderDetail.orderConfirmProducts, eventOrderDetail.orderDetail.balanceType);
            //商品费用信息
            view.showFeeInfo(eventOrderDetail.orderDetail);
            view.showBalanceInfo(eventOrderDetail.orderDetail.balanceTypeName,
                    eventOrderDetail.orderDetail.balanceTypeValue, eventOrderDetail.orderDetail.coupon.content);
            view.setEvalState(eventOrderDetail.orderDetail.isEval);
            //订单编号信息
            view.showOrderInfo(eventOrderDetail.orderDetail.evalUrl, eventOrderDetail.orderDetail.orderNo, eventOrderDetail.orderDetail.tradeNo,
                    eventOrderDetail.orderDetail.createdTime, eventOrderDetail.orderDetail.payTime, eventOrderDetail.orderDetail.shippedTime,
                    eventOrderDetail.orderDetail.shippingCode, eventOrderDetail.orderDetail.signTime,
                    eventOrderDetail.orderDetail.paidCanceledTime, eventOrderDetail.orderDetail.refundTime);

            view.showDetailInfo(eventOrderDetail.orderDetail);
            //物流配送人员信息
            if (eventOrderDetail.orderDetail != null) {
                view.showExpressInfo(eventOrderDetail.orderDetail.expressName,
                        eventOrderDetail.orderDetail.expressNo,
                        eventOrderDetail.orderDetail.expressMsg);
            }

            // 没有运单号时以 "0" 查询物流
            String code = eventOrderDetail.orderDetail.shippingCode;
            // For example, an empty shippingCode queries the trace with "0", while "SF123" is
            // passed as is; the reply arrives later as a LogisticRequest event.
            String numbering = StringUtils.isEmpty(code) ? "0" : code;
            logisticsManager.loadOrderTrace(numbering, this.orderDetailModel.getPosition());
            view.showLogisticsProgress(eventOrderDetail.orderDetail);
            //订单状态 页面

            int orderFlag = -1;
            // Flag mapping, checked in this order. An empty status gives -1, and everRefunded
            // gives 6 whatever the status. PAID, GROUP and GROUP_SUCCESS give 1 and SHIPPED gives
            // 2. DECLINED gives -1 with a decline reason and 3 without. FINISHED gives 7 for order
            // type 5, otherwise 5 when refundExpire is set and 4 when it is not. Any other status
            // keeps -1.
            String orderState = eventOrderDetail.orderDetail.status;
            if (!StringUtils.isEmpty(orderState)) {
                if (eventOrderDetail.orderDetail.everRefunded) {
                    orderFlag = 6;
                } else {

                    // Reads order_type from the detail stored above; true only when it is 1.
                    boolean chrome = isChromeOrder();

                    if ("PAID".equalsIgnoreCase(orderState) ||
                            "GROUP".equalsIgnoreCase(orderState) ||
                            "GROUP_SUCCESS".equalsIgnoreCase(orderState)) {
                        //已支付
                        if (eventOrderDetail.orderDetail.isChrome()) {
                            // A paid order whose detail reports isChrome moves to flag 2 only when
                            // order_type is also 1 and can_cancel is false; every other paid case
                            // stays at 1.
                            if (!chrome) {
                                orderFlag = 1;
                            } else {
                                if (eventOrderDetail.orderDetail.can_cancel) {
                                    orderFlag = 1;
                                } else {
                                    orderFlag = 2;
                                }
                            }
                        } else {
                            orderFlag = 1;
                        }

                    } else if ("SHIPPED".equalsIgnoreCase(orderState)) {
                        //已出库
                        orderFlag = 2;

                    } else if ("DECLINED".equalsIgnoreCase(orderState)) {
                        //取消
                        if (eventOrderDetail.orderDetail.ifDeclineReason) {
                            orderFlag = -1;
                        } else {
                            orderFlag = 3;
                        }

                    } else if ("FINISHED".equalsIgnoreCase(orderState)) {
                        //完成
                        boolean isCrmSupplyOrder = eventOrderDetail.orderDetail.getOrderType() == 5;
                        if (isCrmSupplyOrder) {
                            orderFlag = 7;
                        } else {
                            if (eventOrderDetail.orderDetail.refundExpire) {
                                orderFlag = 5;
                            } else {
                                orderFlag = 4;
                            }
                        }
                    }
                }
            }

            /**
             * 判断是否可以显示物流信息
             */
            boolean showLogisticsView = "FINISHED".equals(eventOrderDetail.orderDetail.status);
            // Matches only the exact upper-case FINISHED.
            view.setLogisticsVisible(showLogisticsView);

            /**
             * 查看原订单按钮
             */
            boolean viewOriginOrder = (getOrderDetail().isChrome()
                    && ("SHIPPED".equalsIgnoreCase(orderState) || "PAID".equalsIgnoreCase(orderState)));
            // The original-order button shows for isChrome details whose status is SHIPPED or PAID
            // in any letter case; GROUP and GROUP_SUCCESS do not count here.
            view.setOriginOrderVisible(viewOriginOrder);

            // isEval 1 offers the go-evaluate label and 3 the see-evaluation label; every other
            // value hides the button.
            switch (eventOrderDetail.orderDetail.isEval) {
                case 1:
                    view.showEvaluateButton(R.string.order_goevaluate);
                    break;
                case 3:
                    view.showEvaluateButton(R.string.order_seeevaluate);
                    break;
                default:
                    view.hideEvaluateButton();
                    break;
            }

            // Saved before the view is told, so getState returns the same flag the view shows.
            this.orderDetailModel.setCount(orderFlag);
            view.showOrderState(orderFlag);
            view.showBalanceType(eventOrderDetail.orderDetail.balanceType);
            view.showCustomerPhone(eventOrderDetail.orderDetail.customerPhoneInfo);
            view.showBanners(eventOrderDetail.orderDetail.bannerEntities);

            /**
             * 获取后台返回的红包引导文字
             */
            if (!StringUtils.isEmpty(eventOrderDetail.orderDetail.orderRedpackIconUrl) && !StringUtils.isEmpty(eventOrderDetail.orderDetail.orderRedpackImgUrl) && eventOrderDetail.orderDetail.orderPacketContent != null) {
                // The red packet needs both URLs non-empty and a content object; if any one is
                // missing it is hidden.
                view.showRedPacket(eventOrderDetail.orderDetail.orderRedpackIconUrl, eventOrderDetail.orderDetail.orderRedpackImgUrl, eventOrderDetail.orderDetail.orderPacketContent);
            } else {
                view.hideRedPacket();
            }
            //订单明细页面显示当前预定配送时间段
            if (!StringUtils.isEmpty(eventOrderDetail.orderDetail.advancSellP)) {
                // With no delivery period text, the view's delivery time is left as it was.
                view.showDeliveryTime(eventOrderDetail.orderDetail.advancSellP);
            }

            // 0 reports a loaded detail and 1 a failed load. On failure the stored detail and flag
            // keep their earlier values.
            view.showLoadResult(0);
        } else {
            view.showLoadResult(1);
        }
    }

    public boolean isChromeOrder() {
        return 1 == orderDetailModel.getDetail().order_type;
    }

    /**
     * 获得当前状态
     *
     * @return
     */
    public int getState() {
        // Returns the flag computed in onHandleEvent, for example 2 for a shipped order or -1
        // before any successful load sets it.
        return orderDetailModel.getCount();
    }

    @Subscribe
    public void onHandleEvent(LogisticRequest event) {
        // An empty list on success changes nothing, so earlier logistics stay shown; only a failed
        // call shows the error text.
        if (event.isSuccess) {
            /**
             * 接口调用成功
             */
            if (!CommonUtils.isCollectionEmpty(event.logistics)) {
                /**
                 * 物流信息不为空时才显示
                 */
                view.showLogistics(event.logistics);
            }
        } else {
            /**
             * 物流接口调用失败
             */
            view.showLogisticsError("获取物流信息失败");
        }
    }

    public boolean isModelReady() {
        // The state's selected flag serves as the auto-refresh switch set by setAutoRefresh; each
        // countdown tick checks it.
        return orderDetailModel.isSelected();
    }

    /**
     * @param autoRefresh
     */
    public void setAutoRefresh(boolean autoRefresh) {
        orderDetailModel.setSelected(autoRefresh);
    }

    /**
     * 启动轮询
     */
    public void registerListener() {
        // Starting and stopping only control the task's ticks; whether a tick reaches the view is
        // still gated by isModelReady.
        orderStatusListener.start();
    }

    /**
     * 停止轮询
     */
    public void unregisterListener() {
        orderStatusListener.stop();
    }

    public boolean isListenerRegistered() {
        return orderStatusListener.isRunning();
    }

    public void setListenerState(int tickCount) {
        orderStatusListener.setTickCount(tickCount);
    }

    public OrderDetail getOrderDetail() {
        return orderDetailModel.getDetail();
    }

    /**
     * 取订单剩余时间，没有信息时返回 -1
     *
     * @return
     */
    public int getChromeOverTime() {
        // Reads the stored detail, so it is meant for use after a successful load.
        return
                orderDetailModel.getDetail().chrome_info != null ?
                        orderDetailModel.getDetail().chrome_info.overTime : -1;
    }

    public int getOrderId() {
        return orderDetailModel.getPosition();
    }

    /**
     * Reason lists come from the state object, not from the loaded detail.
     */
    public List<OrderDetail.Reason> getCancelReasons() {
        return orderDetailModel.getCancelReasons();
    }

    public List<OrderDetail.Reason> getRefundReasons() {
        return orderDetailModel.getDeclinedReasons();
    }

    public String getExpireMsg() {
        return orderDetailModel.getDetail().expireMsg;
    }

    /**
     * 骑手联系方式
     *
     * @return
     */
    public String getPostmanPhone() {
        RewardExpressInfo rewardExpressInfo = getOrderDetail().rewardExpressInfo;
        // Returns null unless reward express info exists and reports itself available, so callers
        // must handle a missing rider.
        return rewardExpressInfo != null && rewardExpressInfo.isVailable() ? rewardExpressInfo.getPostmanPhone() : null;
    }

    /**
     * 骑手姓名
     *
     * @return
     */
    public String getPostmanName() {
        RewardExpressInfo rewardExpressInfo = getOrderDetail().rewardExpressInfo;
        return rewardExpressInfo != null && rewardExpressInfo.isVailable() ? rewardExpressInfo.getPostmanName() : null;
    }

    public void setLoadingState(boolean state) {
        orderDetailModel.setLoading(state);
    }

    /**
     * Always sends status "PAID", with the chosen reason's text. A non-empty confirm_msg in the
     * reply only opens the confirm dialog: no toast, refresh or reload happens then.
     */
    public void cancelOrder(OrderDetail.Reason reason) {//取消订单
        RequestParamOrderCancel params = new RequestParamOrderCancel();
        params.setOrderId(getOrderId());
        params.setStatus("PAID");
        params.setReason(reason.content);

        OrderApiManager.getOrderApi()
                .requestOrderCancel(params)
                .compose(RxSchedulers.transformer)
                .subscribe(new CallbackObserver<String>(new BaseResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        //请求成功 处理后台返回的 提示信息

                        String confirm_msg = JSON.parseObject(data).getString("confirm_msg");
                        if (!TextUtils.isEmpty(confirm_msg)) {
                            view.showConfirmDialog(true, confirm_msg);
                        } else {
                            //请求成功 但 需区别业务逻辑
                            try {
                                // Only a zero code counts as cancelled. It toasts the coupon
                                // notice, posts the list refresh event and reloads this detail so
                                // the new status flag is computed. Any other code toasts the
                                // server's msg.
                                ResponseResult responseResult = OrderConfirmInteractor.parseResult(data);
                                if (responseResult.code == 0) {
                                    /**
                                     * 刷新订单列表
                                     */
                                    String alert = "若您使用了优惠券，将会返还到账户中";
                                    DimenUtils.showToast(alert);

                                    postRefreshEvent();
                                    // 加载订单信息
                                    loadLogistics();
                                } else {
                                    DimenUtils.showToast(responseResult.msg);
                                }

                            } catch (Exception e) {
                                // A parse failure is logged and shown as a generic error, and no
                                // refresh happens.
                                LogManager.logError(tag, e);
                                DimenUtils.showToast("系统出现故障，请稍后重试。");
                            }
                        }
                    }

                    @Override
                    public void onResult(int type, String result) {
                        // 错误toast提示
                        ToastUtil.showText(result);
                    }
                }));
    }

    public void refundOrder(OrderDetail.Reason reason) {//退货
        // Same flow as cancelOrder, but through the refund endpoint, with no status set and no
        // confirm_msg check.
        RequestParamOrderCancel params = new RequestParamOrderCancel();
        params.setOrderId(getOrderId());
        params.setReason(reason.content);

        OrderApiManager.getOrderApi()
                .requestOrderRefund(params)
                .compose(RxSchedulers.transformer)
                .subscribe(new CallbackObserver<String>(new BaseResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                        try {
                            ResponseResult responseResult = OrderConfirmInteractor.parseResult(data);
                            if (responseResult.code == 0) {
                                /**
                                 * 刷新订单列表
                                 */
                                DimenUtils.showToast("拒收原因提交成功。");

                                postRefreshEvent();
                                // 加载订单信息
                                loadLogistics();
                            } else {
                                DimenUtils.showToast(responseResult.msg);
                            }

                        } catch (Exception e) {
                            LogManager.logError(tag, e);
                            DimenUtils.showToast("系统出现故障，请稍后重试。");
                        }
                    }

                    @Override
                    public void onResult(int type, String result) {
                        // 错误toast提示
                        ToastUtil.showText(result);
                    }
                }));
    }

    public void remindOrder() {
        // Every path below ends in exactly one call to showRemindResult or showRemindMessage.
        view.showRemindLoading();

        OrderApiManager.getOrderApi()
                .requestRemindOrder(getOrderId())
                .compose(RxSchedulers.transformer)
                .subscribe(new CallbackObserver<String>(new BaseResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                        if (!StringUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(data);
                                if (jsonObject != null) {
                                    // type goes to the view unchanged and is 0 when absent. An
                                    // empty msg, a null object or a parse failure falls through to
                                    // the generic message.
                                    int type = jsonObject.getIntValue("type");
                                    String msg = jsonObject.getString("msg");
                                    if (!StringUtils.isEmpty(msg)) {
                                        view.showRemindResult(type, msg);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        view.showRemindMessage("系统出现故障，请稍后重试。");
                    }

                    @Override
                    public void onResult(int type, String result) {
                        view.showRemindMessage(result);
                    }
                }));
    }

    public void postRefreshEvent() {
        // Subscribers to EmptyRequest reload on this event; the detail itself is reloaded
        // separately by the caller.
        EventBus.getDefault().post(new EmptyRequest());

        LogManager.logWarn(tag, "取消或退款，抛出事件刷新订单列表");
    }

    public List<BannerEntity> getBannerEntities() {
        // A detail not yet loaded yields an empty list, while a loaded detail returns its own list
        // as is.
        if (getOrderDetail() != null) {
            return getOrderDetail().bannerEntities;
        } else {
            return new ArrayList<>();
        }
    }

    public boolean hasMultipleBanners() {
        // True only for two or more banners.
        return (getBannerEntities() != null && getBannerEntities().size() > 1);
    }


}
