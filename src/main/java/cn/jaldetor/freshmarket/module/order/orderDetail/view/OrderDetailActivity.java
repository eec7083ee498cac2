/*
 * Shows one order as OrderDetailView, with OrderDetailPresenter loading the data and calling the
 * show methods below. onCreate binds every view and click, then creates the presenter from the
 * order_id extra and starts the trace load; the click handlers read the presenter only when
 * tapped, after it exists. The map helper is created on the first shipped detail that carries a
 * delivery content and from then on follows onStart and onStop. The trace shown in the header is
 * kept in logistics so a tap can hand it to the logistics page.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.bean.BannerEntity;
import cn.jaldetor.freshmarket.module.base.bean.ShareInfo;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.manager.WeChatShare;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.base.widgets.dialogs.LoadingDialog2;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.myOrder.util.OrderStatusFormatter;
import cn.jaldetor.freshmarket.module.order.orderAfterPay.adapter.AfterPayAdapter;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.Logistic;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.freshmarket.module.order.orderDetail.map.FloatingViewController;
import cn.jaldetor.freshmarket.module.order.orderDetail.map.SenderMapHelper;
import cn.jaldetor.freshmarket.module.order.orderDetail.presenter.OrderDetailPresenter;
import cn.jaldetor.freshmarket.module.order.orderDetail.util.OrderDialogs;
import cn.jaldetor.freshmarket.module.order.route.OrderRouter;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.map.MFMapView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情 (extra order_id): status, the courier on the map while shipped, the latest trace step
 * (opens the logistics page), the courier, address, products (all of them on the product list
 * page), prices and the balance paid, order numbers and times, the service phone, banners, the red
 * packet to share, and the remind and cancel buttons.
 */
@Route(path = "/order/order_detail")
public class OrderDetailActivity extends AppCompatActivity implements OrderDetailView {

    private OrderDetailPresenter presenter;
    private TextView statusView;
    private TextView countDownView;
    private TextView receiverNameView;
    private TextView receiverAddressView;
    private TextView deliveryTimeView;
    private LinearLayout productsLayout;
    private LinearLayout feeLayout;
    private TextView orderInfoView;
    private View logisticsLayout;
    private TextView logisticsMessageView;
    private TextView logisticsTimeView;
    private TextView evaluateView;
    private TextView cancelView;
    private TextView remindView;
    private TextView expressInfoView;
    private TextView balanceInfoView;
    private TextView customerPhoneView;
    private RecyclerView bannersView;
    private ImageView redPacketView;
    private View loadErrorView;
    private MFMapView mapView;
    private SenderMapHelper mapHelper;
    private LoadingDialog2 remindDialog;
    /**
     * Starts empty so a tap before any trace arrives passes an empty list; showLogistics replaces
     * it with a copy of each new trace.
     */
    private ArrayList<Logistic> logistics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_detail);
        setTitle(R.string.order_detail_title);
        statusView = (TextView) findViewById(R.id.tv_order_status);
        countDownView = (TextView) findViewById(R.id.tv_count_down);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        deliveryTimeView = (TextView) findViewById(R.id.tv_delivery_time);
        productsLayout = (LinearLayout) findViewById(R.id.ll_products);
        feeLayout = (LinearLayout) findViewById(R.id.ll_fee);
        orderInfoView = (TextView) findViewById(R.id.tv_order_info);
        logisticsLayout = findViewById(R.id.ll_logistics);
        logisticsMessageView = (TextView) findViewById(R.id.tv_logistics_message);
        logisticsTimeView = (TextView) findViewById(R.id.tv_logistics_time);
        evaluateView = (TextView) findViewById(R.id.tv_evaluate);
        cancelView = (TextView) findViewById(R.id.tv_cancel_order);
        remindView = (TextView) findViewById(R.id.tv_remind);
        loadErrorView = findViewById(R.id.tv_load_error);
        mapView = (MFMapView) findViewById(R.id.map_sender);
        expressInfoView = (TextView) findViewById(R.id.tv_express_info);
        balanceInfoView = (TextView) findViewById(R.id.tv_balance_info);
        customerPhoneView = (TextView) findViewById(R.id.tv_customer_phone);
        bannersView = (RecyclerView) findViewById(R.id.rv_banners);
        // A RecyclerView lays out nothing without a layout manager, so this must be set before
        // banners arrive.
        bannersView.setLayoutManager(new LinearLayoutManager(this));
        redPacketView = (ImageView) findViewById(R.id.iv_red_packet);

        // The controller gets both the back-to-top image and the scroll view; it is final so the
        // click handler below can use it.
        final FloatingViewController floatController = new FloatingViewController(this,
                (ImageView) findViewById(R.id.iv_back_top), (ListenedScrollView) findViewById(R.id.sv_order_detail));
        // A tap on the floating image scrolls the detail page back to the top.
        findViewById(R.id.iv_back_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatController.resetScroll();
            }
        });
        // Order id, shipping code and steps are read at tap time, so the page gets the latest
        // detail and trace.
        logisticsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logistics page shows these steps at once and reloads them for the order.
                ARouter.getInstance().build("/order/logistical_time_axis")
                        .withParcelableArrayList("logistics", logistics)
                        .withInt("order_id", presenter.getOrderId())
                        .withString("shipping_code", presenter.getOrderDetail().shippingCode)
                        .navigation();
            }
        });
        findViewById(R.id.tv_all_products).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The products page receives the raw order-items JSON of the detail and parses it
                // itself.
                OrderRouter.navigateToOrderProductList(presenter.getOrderDetail().orderItemsJson);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling goes through a reason dialog first; the cancel request is only sent
                // on confirm.
                showCancelReasons();
            }
        });
        remindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.remindOrder();
            }
        });

        // A missing extra gives order id 0; the presenter is created after the listeners, which is
        // fine since they only read it on a tap.
        presenter = new OrderDetailPresenter(this, getIntent().getIntExtra("order_id", 0));
        // Only the trace load is started here; everything else arrives through the view callbacks
        // below.
        presenter.loadLogistics();
    }

    private void showCancelReasons() {
        // The reasons come from the presenter; dismissing or only selecting a reason does nothing,
        // and confirming sends the cancel with the chosen reason.
        new CenterMenuDialog(this)
                .setTitle(getString(R.string.order_cancel_reason_title))
                .setReasons(presenter.getCancelReasons())
                .setListener(new CenterMenuDialog.MenuCallback() {
                    @Override
                    public void onMenuDismissed() {
                    }

                    @Override
                    public void onReasonSelected(OrderDetail.Reason reason) {
                    }

                    @Override
                    public void onReasonConfirmed(OrderDetail.Reason reason) {
                        presenter.cancelOrder(reason);
                    }
                })
                .show();
    }

    @Override
    public void showAddress(UserAddress address) {
        // Name and phone share one line, two spaces apart, with missing values printed blank.
        receiverNameView.setText(StringUtils.nullToEmpty(address.name) + "  " + StringUtils.nullToEmpty(address.phone_number));
        // For example province "A", city "B", area "C" and detail "No. 5" give "ABC No. 5": the
        // region parts run together and one space precedes the detail.
        receiverAddressView.setText(StringUtils.nullToEmpty(address.province) + StringUtils.nullToEmpty(address.city)
                + StringUtils.nullToEmpty(address.area) + " " + StringUtils.nullToEmpty(address.address_detail));
    }

    @Override
    public void showProducts(List<OrderProduct> products, int balanceType) {
        // Old rows are removed first so a reload does not duplicate them; a null list leaves the
        // block empty.
        productsLayout.removeAllViews();
        if (products == null) {
            return;
        }
        for (OrderProduct product : products) {
            TextView row = new TextView(this);
            row.setPadding(0, 8, 0, 8);
            // One plain row per product: name, quantity and the price as formatted by
            // StringUtils.formatPrice.
            row.setText(product.getName() + "  x" + product.getQuantity() + "  ¥" + StringUtils.formatPrice(product.getPrice()));
            productsLayout.addView(row);
        }
    }

    @Override
    public void showFeeInfo(OrderDetail detail) {
        // Rows are rebuilt on each call; the pay price row, when present, is added after the
        // display list, so it is always last.
        feeLayout.removeAllViews();
        if (detail.display_list != null) {
            for (DisplayList item : detail.display_list) {
                addFeeRow(item);
            }
        }
        if (detail.pay_price != null) {
            addFeeRow(detail.pay_price);
        }
    }

    private void addFeeRow(DisplayList item) {
        TextView row = new TextView(this);
        row.setPadding(0, 6, 0, 6);
        row.setText(item.title + "  " + item.amountText);
        feeLayout.addView(row);
    }

    @Override
    public void showBalanceInfo(String name, String value, String couponText) {
        // Visibility depends on the name alone; the coupon text goes on a second line only when it
        // is not empty.
        balanceInfoView.setVisibility(StringUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        balanceInfoView.setText(name + "  " + value + (StringUtils.isEmpty(couponText) ? "" : "\n" + couponText));
    }

    @Override
    public void setEvalState(int isEval) {
    }

    @Override
    public void showOrderInfo(String evalUrl, String orderNo, String tradeNo, String createdTime, String payTime,
                              String shippedTime, String shippingCode, String signTime, String paidCanceledTime,
                              String refundTime) {
        // Order number and created time always show; the pay time and waybill lines are added only
        // when not empty.
        StringBuilder text = new StringBuilder("订单编号：" + orderNo + "\n下单时间：" + createdTime);
        if (!StringUtils.isEmpty(payTime)) {
            text.append("\n支付时间：").append(payTime);
        }
        if (!StringUtils.isEmpty(shippingCode)) {
            text.append("\n运单号：").append(shippingCode);
        }
        orderInfoView.setText(text);
    }

    @Override
    public void showDetailInfo(OrderDetail detail) {
        statusView.setText(OrderStatusFormatter.getStatusText(detail.status));
        // The cancel button follows can_cancel on every detail load.
        cancelView.setVisibility(detail.can_cancel ? View.VISIBLE : View.GONE);
        // The countdown listener is registered once: the isListenerRegistered check keeps a
        // reloaded detail from registering it again.
        if (presenter.getChromeOverTime() > 0 && !presenter.isListenerRegistered()) {
            presenter.setAutoRefresh(true);
            presenter.registerListener();
        }
    }

    @Override
    public void showExpressInfo(String expressName, String expressNo, String expressMsg) {
        expressInfoView.setVisibility(StringUtils.isEmpty(expressName) ? View.GONE : View.VISIBLE);
        expressInfoView.setText(expressName + "  " + StringUtils.nullToEmpty(expressNo) + "\n" + StringUtils.nullToEmpty(expressMsg));
    }

    /**
     * A shipped order with a delivery content shows where the courier is, refreshed by the helper.
     */
    @Override
    public void showLogisticsProgress(OrderDetail detail) {
        // The map shows only for status "SHIPPED" with a delivery content; in any other case it is
        // hidden, while an existing helper is kept.
        if (detail.deliveryContent != null && "SHIPPED".equals(detail.status)) {
            mapView.setVisibility(View.VISIBLE);
            // The helper is built once and reused, so later details only move the sender on the
            // map.
            if (mapHelper == null) {
                mapHelper = new SenderMapHelper(mapView, 0, true);
                mapHelper.setOrderId(presenter.getOrderId());
                // Started here because it is created after the activity's own onStart has already
                // run.
                mapHelper.onStart();
                mapHelper.startRefresh();
            }
            // Runs on every shipped detail, so each reload moves the sender to its latest
            // position.
            mapHelper.onSenderLocation(detail.deliveryContent);
        } else {
            mapView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLogisticsVisible(boolean visible) {
    }

    @Override
    public void setOriginOrderVisible(boolean visible) {
    }

    @Override
    public void showEvaluateButton(int textResId) {
        evaluateView.setText(textResId);
        evaluateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEvaluateButton() {
        evaluateView.setVisibility(View.GONE);
    }

    @Override
    public void showOrderState(int orderFlag) {
        // The remind button shows only for order flags 1 and 2.
        remindView.setVisibility(orderFlag == 1 || orderFlag == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBalanceType(int balanceType) {
    }

    @Override
    public void showCustomerPhone(final OrderDetail.CustomerPhoneInfo info) {
        // A null info or a switch other than 1 hides the phone row.
        if (info == null || info.getCustomer_phone_switch() != 1) {
            customerPhoneView.setVisibility(View.GONE);
            return;
        }
        customerPhoneView.setVisibility(View.VISIBLE);
        customerPhoneView.setText(info.getCustomer_phone_button_text() + "  " + info.getCustomer_phone_num());
        customerPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from info at tap time, so it matches the text shown.
                CommonUtils.dialPhone(OrderDetailActivity.this, info.getCustomer_phone_num());
            }
        });
    }

    @Override
    public void showBanners(List<BannerEntity> banners) {
        // The adapter is set even when the list is empty or the view hidden, so the view never
        // keeps banners of an earlier load.
        bannersView.setVisibility(CommonUtils.isCollectionEmpty(banners) ? View.GONE : View.VISIBLE);
        bannersView.setAdapter(new AfterPayAdapter(this, banners));
    }

    /**
     * The red packet's icon; a tap shares its picture to WeChat.
     */
    @Override
    public void showRedPacket(String iconUrl, final String imgUrl, ShareInfo content) {
        // Each call replaces the tap listener, so a tap shares the latest image.
        redPacketView.setVisibility(View.VISIBLE);
        ImageLoader.with(this).setUrl(iconUrl).into(redPacketView);
        redPacketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatShare.shareImage(imgUrl);
            }
        });
    }

    @Override
    public void hideRedPacket() {
        redPacketView.setVisibility(View.GONE);
    }

    @Override
    public void showDeliveryTime(String time) {
        deliveryTimeView.setText(time);
    }

    @Override
    public void showLoadResult(int result) {
        // 0 hides the error view; any other result shows it.
        loadErrorView.setVisibility(result == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLogistics(List<Logistic> list) {
        // Copied so the list handed to the logistics page does not change with the caller's list.
        logistics = new ArrayList<>(list);
        logisticsLayout.setVisibility(View.VISIBLE);
        // The first step is the one shown in the header, so the presenter must pass a non-empty
        // list.
        logisticsMessageView.setText(list.get(0).message);
        logisticsTimeView.setText(list.get(0).time);
    }

    @Override
    public void showLogisticsError(String message) {
        // On a trace error the header block is hidden and the message is not shown.
        logisticsLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateCountdown(int tickCount) {
        // For example an over time of 300 and tick 75 leave 225 seconds, shown as "预计 03:45 后送达";
        // at 0 or less the view is hidden and the text clamps to 00:00.
        int seconds = presenter.getChromeOverTime() - tickCount;
        countDownView.setVisibility(seconds > 0 ? View.VISIBLE : View.GONE);
        countDownView.setText(String.format("预计 %02d:%02d 后送达", Math.max(seconds, 0) / 60, Math.max(seconds, 0) % 60));
    }

    @Override
    public void showConfirmDialog(boolean cancel, String message) {
        // Shows the message in a dialog with only a confirm button.
        OrderDialogs.showNotArriveDialog(this, null, message, null, null, getString(R.string.order_ensure), null, true);
    }

    @Override
    public void showRemindLoading() {
        // Kept so the result callbacks can close it; a second call replaces the reference.
        remindDialog = OrderDialogs.createLoadingDialog(this, true);
    }

    @Override
    public void showRemindResult(int type, String message) {
        // Both result paths close the loading dialog before the toast.
        dismissRemindDialog();
        ToastUtil.showText(message);
    }

    @Override
    public void showRemindMessage(String message) {
        dismissRemindDialog();
        ToastUtil.showText(message);
    }

    private void dismissRemindDialog() {
        // Null when no remind was started yet, so a result alone only shows the toast.
        if (remindDialog != null) {
            remindDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null until the first shipped detail, so only an activity coming back after onStop
        // resumes the map and its refresh here.
        if (mapHelper != null) {
            mapHelper.onStart();
            mapHelper.startRefresh();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapHelper != null) {
            // Stops the map while the page is not visible; onStart resumes it.
            mapHelper.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's listener and EventBus registration are removed before super.onDestroy,
        // so no callback reaches the destroyed views.
        presenter.unregisterListener();
        EventBus.getDefault().unregister(presenter);
        super.onDestroy();
    }
}
