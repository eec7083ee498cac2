package cn.jaldetor.freshmarket.module.order.orderPay.view;

import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.bean.OrderChromeInfo;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderAfterPay.adapter.AfterPayAdapter;
import cn.jaldetor.freshmarket.module.order.orderAfterPay.presenter.OrderAfterPayPresenter;
import cn.jaldetor.freshmarket.module.order.orderAfterPay.view.OrderAfterPayView;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.PayWay;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;
import cn.jaldetor.freshmarket.module.order.orderPay.bean.PayInfo;
import cn.jaldetor.freshmarket.module.order.orderPay.presenter.OrderPayPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 订单支付: the order's amount, address and pay ways, pay and cancel with a reason. After the pay
 * app returns, the same page shows the after-pay result the server gives for the order.
 * Extras: order_id, from_type_skip_to (0 from order confirm: pay at once once the order is
 * loaded; 1 from the order list: the user pays), groupNo, groupOrderNo.
 */
@Route(path = "/order/order_pay")
public class OrderPayActivity extends BaseMVPActivity implements OrderPayView, OrderAfterPayView {

    String groupNo;
    String groupOrderNo;

    private OrderPayPresenter payPresenter;
    private OrderAfterPayPresenter afterPayPresenter;

    private TextView errorView;
    private TextView amountView;
    private TextView orderNoView;
    private TextView statusView;
    private TextView addressView;
    private TextView productsView;
    private TextView noticeView;
    private RadioGroup payWayGroup;
    private RadioButton balanceButton;
    private Button payButton;
    private Button cancelButton;
    private TextView resultView;
    private View afterPayLayout;
    private TextView firstDocView;
    private TextView secondDocView;
    private TextView countdownView;
    private TextView promptView;
    private RecyclerView bannerList;
    private boolean cancelling;
    private Disposable payDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_order_pay;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.order_pay_title));
        errorView = findViewById(R.id.tv_order_pay_error);
        amountView = findViewById(R.id.tv_order_pay_amount);
        orderNoView = findViewById(R.id.tv_order_pay_no);
        statusView = findViewById(R.id.tv_order_pay_status);
        addressView = findViewById(R.id.tv_order_pay_address);
        productsView = findViewById(R.id.tv_order_pay_products);
        noticeView = findViewById(R.id.tv_order_pay_notice);
        payWayGroup = findViewById(R.id.rg_order_pay_way);
        balanceButton = findViewById(R.id.rb_order_pay_balance);
        payButton = findViewById(R.id.btn_order_pay);
        cancelButton = findViewById(R.id.btn_order_pay_cancel);
        resultView = findViewById(R.id.tv_order_pay_result);
        afterPayLayout = findViewById(R.id.ll_order_after_pay);
        firstDocView = findViewById(R.id.tv_after_pay_first);
        secondDocView = findViewById(R.id.tv_after_pay_second);
        countdownView = findViewById(R.id.tv_after_pay_countdown);
        promptView = findViewById(R.id.tv_after_pay_prompt);
        bannerList = findViewById(R.id.rv_after_pay_banner);
        bannerList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_order_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPresenter.setPayType(checkedPayWay());
                showMessage(getString(R.string.order_pay_paying), false);
                payPresenter.pay();
            }
        });
        findViewById(R.id.btn_order_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelReasons();
            }
        });
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
        payPresenter = new OrderPayPresenter(this);
        payPresenter.setPayState(getIntent().getIntExtra("from_type_skip_to", 0));
        showProgress();
        payPresenter.setOrderId(getIntent().getIntExtra("order_id", -1));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(payPresenter);
        if (payDisposable != null) {
            payDisposable.dispose();
        }
        if (afterPayPresenter != null) {
            afterPayPresenter.stopCountdown();
        }
        super.onDestroy();
    }

    private String checkedPayWay() {
        int checked = payWayGroup.getCheckedRadioButtonId();
        if (checked == R.id.rb_order_pay_ali) {
            return PayWay.ALIPAY;
        }
        return checked == R.id.rb_order_pay_balance ? PayWay.JALDETOR_PAY : PayWay.WEXIN_PAY;
    }

    /**
     * The order's cancel reasons to choose from; the chosen one cancels the order.
     */
    private void showCancelReasons() {
        final List<OrderDetail.Reason> reasons = payPresenter.getOrderDetail().cancelReasons;
        String[] items = new String[reasons.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = reasons.get(i).content;
        }
        new AlertDialog.Builder(this).setTitle(R.string.order_pay_cancel_reason)
                .setItems(items, (dialog, which) -> payPresenter.cancelOrder(reasons.get(which)))
                .show();
    }

    @Override
    public void showOrderNumber(String message) {
        cancelling = false;
        hideProgress();
        ToastUtil.showText(message);
    }

    @Override
    public void showProductList(List<OrderProduct> mProductList, int productCount, List<OrderDetail.transListBean> mArrivalInfo) {
        int count = productCount;
        for (OrderProduct product : mProductList) {
            count += product.getQuantity();
        }
        productsView.setText(getString(R.string.order_pay_products, count));
    }

    /**
     * Called with the detail's payWay, balance, plus balance, amount to pay (fen), order type,
     * whether third-party pay is offered and the balance pay label.
     */
    @Override
    public void showPayOptions(String payWay, int balance, int plusBalance, int amount, int orderType, boolean showThirdPay, String balanceLabel) {
        amountView.setText(getString(R.string.order_pay_amount, StringUtils.formatPrice(amount)));
        findViewById(R.id.rb_order_pay_wx).setVisibility(showThirdPay ? View.VISIBLE : View.GONE);
        findViewById(R.id.rb_order_pay_ali).setVisibility(showThirdPay ? View.VISIBLE : View.GONE);
        balanceButton.setVisibility(StringUtils.isEmpty(balanceLabel) ? View.GONE : View.VISIBLE);
        balanceButton.setText(balanceLabel);
        if (PayWay.ALIPAY.equals(payWay)) {
            payWayGroup.check(R.id.rb_order_pay_ali);
        } else if (PayWay.JALDETOR_PAY.equals(payWay)) {
            payWayGroup.check(R.id.rb_order_pay_balance);
        } else {
            payWayGroup.check(R.id.rb_order_pay_wx);
        }
    }

    /**
     * Hands the prepay answer to the pay app of the pay way. Neither pay app is here: WeChat's SDK
     * finds no WeChat, Alipay's stand-in answers unpaid.
     */
    @Override
    public void showPayInfo(String payType, final PayInfo info) {
        if (PayWay.ALIPAY.equals(payType) || PayWay.ALI_PLUS.equals(payType)) {
            payDisposable = Observable.fromCallable(() -> new PayTask(this).payV2(info.url, true))
                    .compose(RxSchedulers.transformer)
                    .subscribe((Consumer<Map<String, String>>) result -> showPayResult(result.get("memo")));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, info.appId);
        PayReq req = new PayReq();
        req.appId = info.appId;
        req.partnerId = info.partnerId;
        req.prepayId = info.prepayId;
        req.nonceStr = info.nonceStr;
        req.timeStamp = String.valueOf(info.timeStamp);
        req.packageValue = info.pack;
        req.sign = info.sign;
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            showPayResult(getString(R.string.order_pay_no_wechat));
        }
    }

    /**
     * The pay app came back without paying: says so, and asks the server what became of the order.
     */
    private void showPayResult(String message) {
        resultView.setVisibility(View.VISIBLE);
        resultView.setText(getString(R.string.order_pay_unpaid, message));
        showAfterPay();
    }

    /**
     * Asks the server what became of the order and shows it below: one after-pay presenter, so an
     * answer to an earlier ask reads its own data.
     */
    private void showAfterPay() {
        if (afterPayPresenter == null) {
            afterPayPresenter = new OrderAfterPayPresenter(this, payPresenter.getOrderId());
        }
        afterPayPresenter.stopCountdown();
        afterPayPresenter.getUiDatas();
    }

    @Override
    public void showPaymentNotice(String balanceName, String balanceValue, String coupon) {
        StringBuilder notice = new StringBuilder();
        for (String part : new String[]{balanceName, balanceValue, coupon}) {
            if (!StringUtils.isEmpty(part)) {
                notice.append(notice.length() == 0 ? "" : "  ").append(part);
            }
        }
        noticeView.setText(notice);
    }

    /**
     * A cancel goes out: the after-pay count-down stops, so the next showCountdown is its answer.
     */
    @Override
    public void showEmptyState() {
        cancelling = true;
        if (afterPayPresenter != null) {
            afterPayPresenter.stopCountdown();
        }
        showProgress();
    }

    /**
     * 0: the order loaded; 1: it could not be loaded.
     */
    @Override
    public void showPayType(int type) {
        hideProgress();
        errorView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The order's balance type: balance pay can be chosen only with one.
     */
    @Override
    public void showStatusCode(int balanceType) {
        balanceButton.setEnabled(balanceType != 0);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        cancelButton.setEnabled(enabled);
    }

    /**
     * After a cancel this says the order is cancelled; on the after-pay page it is the delivery
     * count-down's tick.
     */
    @Override
    public void showCountdown(int tick) {
        if (cancelling) {
            cancelling = false;
            hideProgress();
            statusView.setText(R.string.order_pay_canceled);
            payButton.setEnabled(false);
            cancelButton.setEnabled(false);
            setResult(RESULT_OK);
        } else {
            int left = Math.max(afterPayPresenter.getOverTime() - tick, 0);
            countdownView.setText(getString(R.string.order_after_pay_countdown,
                    String.format("%02d:%02d", left / 60, left % 60)));
        }
    }

    /**
     * The order loaded again after a payment or a cancel: once it is paid or cancelled, the page
     * shows what became of it (the after-pay result) and offers no further payment.
     */
    @Override
    public void updateOrderDetail(OrderDetail orderDetail) {
        showOrderDetail(orderDetail);
        if (!"PENDING".equals(orderDetail.status)) {
            showPaymentNotice(orderDetail.balanceTypeName, orderDetail.balanceTypeValue, orderDetail.coupon.content);
            payWayGroup.setVisibility(View.GONE);
            resultView.setVisibility(View.GONE);
            payButton.setEnabled(false);
            cancelButton.setEnabled(false);
            showAfterPay();
        }
    }

    @Override
    public void showUserAddress(UserAddress userAddress) {
        addressView.setText(userAddress == null ? "" : userAddress.name + " " + userAddress.phone_number + "\n" + userAddress.getDetailAddress());
    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {
        statusView.setText(orderDetail.statusMsg);
    }

    /**
     * The prepay answer is in: the paying dialog goes. A balance payment needs no pay app: the
     * server has paid the order (or refused), so the page shows what became of it.
     */
    @Override
    public void finishPage() {
        hideLoading();
        if (PayWay.JALDETOR_PAY.equals(payPresenter.getPayType())) {
            resultView.setVisibility(View.GONE);
            showAfterPay();
        }
    }

    @Override
    public void showErrorMessage(String orderNo) {
        orderNoView.setText(getString(R.string.order_pay_no, orderNo));
    }

    @Override
    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void showChromeInfo(OrderChromeInfo info, String secondDoc) {
        firstDocView.setText(info.promptMessage);
        secondDocView.setText(secondDoc);
        afterPayPresenter.startCountdown();
    }

    @Override
    public void showRiskPrompt(String prompt) {
        firstDocView.setText(prompt);
    }

    @Override
    public void showError() {
        ToastUtil.showText(getString(R.string.order_after_pay_error));
    }

    @Override
    public void showDocuments(String firstDoc, String secondDoc) {
        firstDocView.setText(firstDoc);
        secondDocView.setText(secondDoc);
    }

    @Override
    public void showPrompt(String prompt) {
        promptView.setText(prompt);
    }

    @Override
    public void showPage() {
        afterPayLayout.setVisibility(View.VISIBLE);
        bannerList.setAdapter(new AfterPayAdapter(this, afterPayPresenter.getBanners()));
    }
}
