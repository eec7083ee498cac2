/*
 * Runs the order-confirmation screen. It binds views, hands its presenter the product JSON and
 * group numbers taken from route arguments, and renders what the presenter pushes back through
 * OrderConfirmView: product groups, the address block, price rows, delivery hints and dialogs.
 * Address taps, delivery-time picks, clearing sold-out items and checkout are forwarded to
 * OrderConfirmFragmentPresenter, which holds the prepare data that several methods here read and
 * edit in place. RxBus subscriptions made while binding views let address, refresh and presenter
 * events from elsewhere reach the screen. gotoPay opens the pay page and finishes the host
 * activity.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.view.orderconfirm;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.event.AddressSelectEvent;
import cn.jaldetor.freshmarket.module.base.event.ListRefreshEvent;
import cn.jaldetor.freshmarket.module.base.event.PresenterEvent;
import cn.jaldetor.freshmarket.module.base.base.BaseFragment;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.config.BuildFlags;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.widget.AlignTextView;
import cn.jaldetor.freshmarket.module.base.widget.ConfirmDialog;
import cn.jaldetor.freshmarket.module.base.widgets.PriceTextView;
import cn.jaldetor.freshmarket.module.base.widgets.VerticalListView;
import cn.jaldetor.freshmarket.module.base.widgets.dialogs.AlertDialogHelper;
import cn.jaldetor.freshmarket.module.base.widgets.dialogs.LoadingDialog2;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.bridge.JumpRouter;
import cn.jaldetor.freshmarket.module.order.orderConfirm.adapter.OrderProductAreaAdapter;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.AbsDisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.PayTypeInfo;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare;
import cn.jaldetor.freshmarket.module.order.orderConfirm.presenter.OrderConfirmFragmentPresenter;
import cn.jaldetor.freshmarket.module.order.orderConfirm.view.AddressLinearLayout;
import cn.jaldetor.freshmarket.module.order.orderConfirm.view.OrderConfirmActivity;
import cn.jaldetor.freshmarket.module.order.orderConfirm.view.OrderConfirmView;
import cn.jaldetor.freshmarket.module.order.orderConfirm.view.PayWaysLinearLayout;
import cn.jaldetor.freshmarket.module.order.orderConfirm.widget.BalancePayLayout;
import cn.jaldetor.freshmarket.module.order.orderConfirm.widget.OrderProductGroupLayout;
import cn.jaldetor.freshmarket.module.order.orderConfirm.widget.TimeSelectDialog;
import cn.jaldetor.freshmarket.module.order.route.OrderRouter;
import cn.jaldetor.freshmarket.module.order.shoppingcart.view.PriceAreaLinearLayout;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The route path lets the router build this fragment. Its four argument fields are filled by
 * OrderConfirmFragment2$$ARouter$$Autowired, which can only assign them directly because they are
 * not private.
 */
@Route(path = "/order/confirm_fragment")
@NBSInstrumented
public class OrderConfirmFragment2 extends BaseMVPFragment implements View.OnClickListener, PayWaysLinearLayout
        .OnPayWaySelectListener, OrderConfirmView, BalancePayLayout.BalancePayItemClickListener,
        OrderProductGroupLayout.ArriveTimeClickListener, OrderProductGroupLayout.SkipToProductListListener,
        TimeSelectDialog.OnTimeSelectListener, PriceAreaLinearLayout.CouponListListener,
        MultiStateLayout.OnRefreshListener {

    private static final String TAG = "OrderConfirmFragment";

    /**
     * Argument keys for the edit-address fragment that setAddressState creates when the user has
     * no address.
     */
    private static final String KEY_IS_EDIT_MODE = "is_edit_mode";
    private static final String KEY_IS_NEW_USER = "is_new_user";

    /**
     * loadData passes productJson, redPacketId, groupNo and groupOrderNo to the presenter. A
     * non-empty groupNo also switches gotoPay to the group pay route.
     */
    String productJson; // 商品JSON

    int redPacketId;

    String groupNo;

    String groupOrderNo;

    private OrderProductAreaAdapter productAdapter;

    private RelativeLayout specialTimeLayout;
    private PriceAreaLinearLayout priceArea;
    private TextView finalPriceLabel;
    private PayWaysLinearLayout payWaysLayout;
    private LinearLayout checkoutLayout;
    private NestedScrollView scrollView;
    /**
     * Created the first time setAddressState receives type 1 and only shown or hidden after that,
     * so its arguments are set once.
     */
    private BaseFragment addressFragment;
    /**
     * Built on the first showMessageDialog call and reused afterwards, so the message given on
     * that first call is the one shown every time.
     */
    private ConfirmDialog messageDialog;
    private VerticalListView productListView;
    private MultiStateLayout stateLayout;
    private ImageView specialTimeIcon;
    private TextView specialTimeText;
    private PriceTextView finalPriceView;
    /**
     * Payment loading dialog created in bindViews and closed by dismissLoading.
     */
    private LoadingDialog2 loadingDialog3;
    private ImageView progressImage;

    @Override
    protected IPresenter createPresenter() {
        // Goes through the protected newPresenter hook. Any override must still return an
        // OrderConfirmFragmentPresenter, because every presenter call in this class casts to that
        // type.
        return newPresenter();
    }

    protected OrderConfirmFragmentPresenter newPresenter() {
        return new OrderConfirmFragmentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_fragment_order_confirm;
    }

    @Override
    protected void initViews(View view) {
        // Every view and productAdapter used here is assigned in bindViews, so bindViews must run
        // first or these calls dereference null.
        priceArea.setSkipToCouponListListener(this);
        payWaysLayout.setOnSelectPayWayListener(this);

        // 设置余额支付的item点击
        payWaysLayout.setBalancePayItemClickListener(this);
        // Checkout, both address rows and the sold-out clear button all go to onClick, which
        // dispatches by view id.
        checkoutLayout.setOnClickListener(this);

        addressEmptyLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        stateLayout.setOnRefreshListener(this);
        clearSellOutView.setOnClickListener(this);

        productAdapter.setArriveTimeListener(this);
        productAdapter.setSkipListener(this);
    }

    @Override
    protected void bindViews(View view) {
        progressImage = (ImageView) view.findViewById(R.id.iv_progress);
        priceArea = (PriceAreaLinearLayout) view.findViewById(R.id.ll_price_area_container);
        payWaysLayout = (PayWaysLinearLayout) view.findViewById(R.id.pay_ways_linear_layout);
        // Restyles the shared pay-ways layout for this page: a grey background with white rounded
        // cards for balance and third-party pay.
        payWaysLayout.setBackgroundColor(getResources().getColor(R.color.order_color_f5f5f5));
        payWaysLayout.findViewById(R.id.lv_balance_pay_types).setBackgroundResource(R.drawable.order_shape_corners_10_white);
        payWaysLayout.findViewById(R.id.cl_third_pay).setBackgroundResource(R.drawable.order_shape_corners_10_white);
        payWaysLayout.findViewById(R.id.v_mryx_pay_divider).setBackgroundColor(getResources().getColor(R.color.order_color_f5f5f5));

        finalPriceView = (PriceTextView) view.findViewById(R.id.ptv_all_price_final_footer);
        finalPriceLabel = (TextView) view.findViewById(R.id.tv_all_price_final_name);
        checkoutLayout = (LinearLayout) view.findViewById(R.id.ll_checkout);
        scrollView = (NestedScrollView) view.findViewById(R.id.orderComfirmScrollView);

        citySelectLayout = view.findViewById(R.id.ll_order_confirm_city_select);
        addressLayout = (AddressLinearLayout) view.findViewById(R.id.rl_select_city);
        addressEmptyLayout = (LinearLayout) view.findViewById(R.id.address_empty_layout);
        addressDetailText = (TextView) view.findViewById(R.id.tv_address_detail);

        stateLayout = (MultiStateLayout) view.findViewById(R.id.multi_state_layout);
        stateLayout.setEmptyViewResId(R.layout.order_layout_loading_page_really_empty);

        speedNoticeLayout = view.findViewById(R.id.ll_speed_notice); // 配送提示区域
        warningText = (TextView) view.findViewById(R.id.tv_warning_msg); // 配送提示内容

        productListView = (VerticalListView) view.findViewById(R.id.lv_order_product_area);
        clearSellOutView = view.findViewById(R.id.tv_clear_sell_out);

        // The adapter has to exist before initViews registers its arrive-time and skip listeners
        // on it.
        productAdapter = new OrderProductAreaAdapter(getContext());
        productListView.setAdapter(productAdapter);

        // 提示显示
        specialTimeLayout = (RelativeLayout) view.findViewById(R.id.ll_order_confirm_special_time);
        specialTimeIcon = (ImageView) view.findViewById(R.id.iv_order_confirm_special_ico);
        specialTimeText = (TextView) view.findViewById(R.id.tv_special_warning_msg);

        // loading 支付中弹窗
        this.loadingDialog3 = AlertDialogHelper.createLoadingDialog(getActivity(), "支付中");

        // Presenter events from anywhere in the app are passed on only while a presenter exists.
        // The subscription is registered through addDisposable, the same as the two below.
        addDisposable(RxBus.getInstance().subscribe(PresenterEvent.class, new Consumer() {
            @Override
            public void accept(Object event) throws Exception {
                handleEvent((PresenterEvent) event);
            }

            public void handleEvent(PresenterEvent event) throws Exception {
                if (presenter != null) {
                    ((OrderConfirmFragmentPresenter) presenter).onHandleEvent(event);
                }
            }
        }));

        // 注册订阅,地址监听
        addDisposable(RxBus.getInstance().subscribe(UserAddress.class, new Consumer() {
            @Override
            public void accept(Object event) throws Exception {
                handleAddress((UserAddress) event);
            }

            public void handleAddress(UserAddress address) throws Exception {
                if (presenter != null) {
                    onAddressAdded(address);
                }
            }
        }));

        // 订阅刷新事件
        addDisposable(RxBus.getInstance().subscribe(ListRefreshEvent.class, new Consumer() {
            @Override
            public void accept(Object event) throws Exception {
                handleListRefresh((ListRefreshEvent) event);
            }

            public void handleListRefresh(ListRefreshEvent event) throws Exception {
                if (event.needRefresh) {
                    refreshPrepare();
                } else {
                    stateLayout.showContent();
                }
                hideLoading();
            }
        }));
        StatisticsManager.trackEvent("page_view");
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);

        int id = view.getId();
        // Both the filled and the empty address row open the address list, passing the current
        // address id, or 0 when no address is set yet.
        if (id == R.id.rl_select_city || id == R.id.address_empty_layout) {
            // 地址选择页
            int id1 = 0;
            UserAddress address = ((OrderConfirmFragmentPresenter) presenter).getAddress();
            if (address != null) {
                id1 = address.id;
            } else {
                id1 = 0;
            }
            JumpRouter.navigateToMyAddress(getActivity(), id1);
        } else if (id == R.id.tv_clear_sell_out) {
            // 排除掉售馨商品
            ((OrderConfirmFragmentPresenter) presenter).clearSoldOut();
        } else if (id == R.id.ll_checkout) {
            // 结算按钮
            submitOrder();// 提交下单请求
            // The pay click is tracked right after submitOrder returns, whatever the request's
            // outcome later turns out to be.
            StatisticsManager.trackEvent("click_pay");//支付确定点击
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void showProducts(List<ShoppingCartPrepare.Products> products, int type) {
        // Replaces the adapter's whole list with the new product groups.
        productAdapter.setItems(products);
    }

    @Override
    public void onPriceChanged(int price) {
    }

    private void submitOrder() {
        ((OrderConfirmFragmentPresenter) presenter).submitOrder(groupNo, groupOrderNo);
    }

    /**
     * Writes the picked address back as the app's current address and location. lat and lng become
     * empty strings when lat_lng is empty or getLatAndLng returns null.
     */
    private void updateAddress(UserAddress address) {
        UserAddress.LatAndLng latAndLng = null;
        if (!StringUtils.isEmpty(address.lat_lng)) {
            latAndLng = address.getLatAndLng();
        }
        String lat = (latAndLng == null ? "" : latAndLng.lat);
        String lng = (latAndLng == null ? "" : latAndLng.lng);

        JumpRouter.updateAddress(address);
        JumpRouter.updateLocation(address.area_code, address.city, address.address_1, lat, lng);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 means the address page returned a pick under "selected_address". The
        // stored location and the bus event change only for a non-null pick, while selectAddress
        // receives whatever came back.
        if (resultCode == 10) {
            // 地址页选择返回
            UserAddress address = (UserAddress) data.getParcelableExtra("selected_address");
            if (address != null) {
                updateAddress(address);
                RxBus.getInstance().post(new AddressSelectEvent(0, 0));
            }
            ((OrderConfirmFragmentPresenter) presenter).selectAddress(address);
        } else if (resultCode == 17) {
            // 点击失败商品返回
            if (data != null) {
                // A missing index defaults to Integer.MAX_VALUE, which passes the >= 0 check here
                // but fails index < size in removeFailedProduct, so nothing is removed. A missing
                // ORDER_IS_CLEARN counts as true.
                int index = data.getIntExtra("ORDER_KEY_CODE", Integer.MAX_VALUE);
                boolean clearn = data.getBooleanExtra("ORDER_IS_CLEARN", true);
                if (index >= 0) {
                    removeFailedProduct(index, clearn);
                }
            }
        }
    }

    /**
     * 移除或修改失败的商品
     */
    public void removeFailedProduct(int index, boolean clearn) {
        // Only the clearing case changes any data; with clearn false the call does nothing.
        if (clearn) {
            // Edits the list held by the presenter's prepare object in place, then hands that same
            // list to the adapter.
            List<ShoppingCartPrepare.Products> products =
                    ((OrderConfirmFragmentPresenter) presenter).getPrepare().products;
            if (products != null && index < products.size()) {
                ShoppingCartPrepare.Products p = products.get(index);
                // A group with no successful items is dropped whole. A merged group keeps its
                // successful part and only loses its failed entries and failed JSON; for example,
                // 2 successful and 1 failed leaves the group with failed set to null.
                if (CommonUtils.isCollectionEmpty(p.success)) {
                    products.remove(p);
                } else {
                    // 合并的可以单独修改
                    p.failed = null;
                    p.failedProductJson = null;
                }
                ((OrderConfirmFragmentPresenter) presenter).getPrepare().failedProductsCounts--;
                onPrepareStarted();
                productAdapter.setItems(products);
            }
        }
    }

    /**
     * Called by the UserAddress bus subscription. Type 2 falls into setAddressState's last branch,
     * which shows the given address.
     */
    public void onAddressAdded(UserAddress address) {
        if (address != null) {
            address.isAdd = true;
            ((OrderConfirmFragmentPresenter) presenter).setAddress(address);
            setAddressState(2, address);
            refreshPrepare();
        } else {
            LogManager.logDebug(TAG, "onAddAddressFinished error ");
        }
    }

    @Override
    public void onSubmitCancelled() {
        // 下单被取消
    }

    @Override
    public void showPriceArea(AbsDisplayList displayList) {
        // The final price row comes from the argument, and the itemised rows come from the
        // presenter's display list.
        hideLoading();
        List<DisplayList> list = ((OrderConfirmFragmentPresenter) presenter).getDisplayList();
        bindPriceRow(displayList, this.finalPriceLabel, this.finalPriceView);
        priceArea.setShoppingCartPriceArea(list);
    }

    @Override
    public void setAddressState(int type, UserAddress address) {
        // One transaction covers all three branches and is committed at the end.
        // commitAllowingStateLoss avoids the exception a plain commit throws after the state has
        // been saved, but the change can be lost if that state is restored.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Type 1 means no address yet: the add-address form is embedded and both address rows are
        // hidden.
        if (type == 1) {// 无地址,显示新增地址页
            if (addressFragment == null) {
                addressFragment = JumpRouter.getEditAddressFragment();
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_IS_EDIT_MODE, BuildFlags.mode);
                bundle.putBoolean(KEY_IS_NEW_USER, true);
                addressFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.ll_edit_address_container, addressFragment);
            } else {
                fragmentTransaction.show(addressFragment);
            }
            addressEmptyLayout.setVisibility(View.GONE);
            citySelectLayout.setVisibility(View.GONE);
        } else if (type == 0) {//重置
            if (addressFragment != null) {
                fragmentTransaction.hide(addressFragment);//隐藏新增地址页
            }
            addressEmptyLayout.setVisibility(View.VISIBLE);
            citySelectLayout.setVisibility(View.GONE);
        } else {// 变更地址
            if (addressFragment != null) {
                fragmentTransaction.hide(addressFragment);//隐藏新增地址页
            }
            addressLayout.setData(address);
            citySelectLayout.setVisibility(View.VISIBLE);
            addressEmptyLayout.setVisibility(View.GONE);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void gotoPay(int orderId) {
        // Group orders use the pay route with both group numbers, and other orders use OrderRouter
        // with the toOrderPayAct ordinal as the request code. The host activity is finished after
        // either path.
        if (!StringUtils.isEmpty(groupNo)) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/order/order_pay")
                    .withInt("order_id", orderId)
                    .withString("groupNo", groupNo)
                    .withString("groupOrderNo", groupOrderNo)
                    .navigation();
        } else {
            OrderRouter.navigateToOrderPay(getActivity(), orderId, 0, OrderConfirmActivity.REQ_CODE.toOrderPayAct.ordinal());
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onCheckChanged(final PayTypeInfo info) {
        // A change of pay type can change the totals, so the order is requested again.
        showMessage("", false);
        ((OrderConfirmFragmentPresenter) presenter).refreshOrder();
    }

    private void bindPriceRow(AbsDisplayList field, TextView label, PriceTextView value) {
        if (field != null) {
            label.setTextColor(field.getFormatTitleColor());
            // The title gets a full-width colon. A null row leaves the label and value as they
            // were.
            label.setText(field.getTitle() + "：");
            value.setText(field.getAmountText());
            value.setTextColor(field.getFormatAmountColor());
        }
    }

    @Override
    public void onItemClick(PayTypeInfo info) {
    }

    @Override
    public void showMessageDialog(String msg) {
        if (messageDialog == null) {
            messageDialog = new ConfirmDialog(getContext(), msg,
                    "我知道了",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // The button closes the host activity, but only when it still exists
                            // and is not already finishing.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                getActivity().finish();
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    },
                    AlignTextView.Align.ALIGN_LEFT);
        }
        messageDialog.show();
    }

    @Override
    public void setViewState(int state) {
        stateLayout.setViewState(state);
    }

    private LinearLayout addressEmptyLayout;
    private AddressLinearLayout addressLayout;
    private TextView addressDetailText;
    private View speedNoticeLayout;
    private TextView warningText;
    private View clearSellOutView;
    private View citySelectLayout;

    @Override
    public void showWarning(String warning) {
        // A null or empty warning hides the delivery-notice area.
        if (StringUtils.isEmpty(warning)) {
            speedNoticeLayout.setVisibility(View.GONE);
        } else {
            speedNoticeLayout.setVisibility(View.VISIBLE);
            warningText.setText(warning);
        }
    }

    @Override
    public void showDeliveryHint(String savedDeliverTime) {
        // Shows the toast first, then marks the product groups that still lack a delivery time.
        DimenUtils.showToast(String.format(getString(R.string.order_select_delivery_time_hint), savedDeliverTime));
        // 标记未选择送达时间的商品组
        List<View> cacheViews = productListView.getCacheViews();
        if (CommonUtils.isCollectionEmpty(cacheViews)) {
            return;
        }

        ShoppingCartPrepare prepare = ((OrderConfirmFragmentPresenter) presenter).getPrepare();
        if (prepare == null) {
            return;
        }

        List<ShoppingCartPrepare.Products> products = prepare.products;
        if (CommonUtils.isCollectionEmpty(products)) {
            return;
        }

        // index advances on every cache view, skipped ones included, so view i is paired with
        // product group i. For example, views [plain view, holder, holder] pair the holders with
        // groups 1 and 2. The hint flag is true only when otdResult is null and timeSelect is 1.
        int index = 0;
        for (View cacheView : cacheViews) {
            if (cacheView == null || cacheView.getTag() == null || (!(cacheView.getTag() instanceof OrderProductAreaAdapter.GroupViewHolder))) {
                index++;
                continue;
            }
            OrderProductAreaAdapter.GroupViewHolder productViewHolder = (OrderProductAreaAdapter.GroupViewHolder) cacheView.getTag();
            if (index < products.size()) {
                ShoppingCartPrepare.Products productBean = products.get(index);
                productViewHolder.applyNoArriveTimeHint(productBean.otdResult == null && productBean.timeSelect == 1);
            }
            index++;
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    protected void loadData() {
        // View state 3 is set before the cart request starts; redPacketId reaches the presenter
        // after loadCartData has been called.
        setViewState(3);
        ((OrderConfirmFragmentPresenter) presenter).loadCartData(productJson, groupNo, groupOrderNo);
        ((OrderConfirmFragmentPresenter) presenter).setRedPacketId(redPacketId);
    }

    @Override
    public void onSkipToProductList(int position, String key, String label, String arriveTimeString, boolean isMergeSuccess) {
        OrderRouter.navigateToConfirmProductList(getActivity(), key, position, label, arriveTimeString);//售馨商品列表
    }

    @Override
    public void onArriveTimeClick(int position, List<ShoppingCartPrepare.Otd> otds, ShoppingCartPrepare.OtdResult selectedOtdResult, int otdSource, boolean fromOuter) {
        // otdSource 2 marks an edit coming from the list page, so the presenter is told a refresh
        // is needed before the dialog opens.
        if (otdSource == 2) {// 从列表过来的修改
            ((OrderConfirmFragmentPresenter) presenter).setNeedRefresh();
        }
        new TimeSelectDialog(
                getContext(), // 上下文
                position, // 点击的商品组
                otds, // 可以选择的时间列表
                selectedOtdResult, // 已选择的
                fromOuter
        ).setOnTimeSelectListener(this) // 设置时间选择回调
                .show();
    }

    @Override
    public void onTimeSelected(int position, ShoppingCartPrepare.OtdResult otdResult, boolean fromOuter) {
        ((OrderConfirmFragmentPresenter) presenter).setOtdResult(position, otdResult);
        // 设置状态，界面上体现
        if (position < productListView.getCacheViews().size()) {
            View view = productListView.getCacheView(position);
            if (view != null && view.getTag() != null && view.getTag() instanceof OrderProductAreaAdapter.GroupViewHolder) { //所有商品送达时间选择
                OrderProductAreaAdapter.GroupViewHolder groupViewHolder = (OrderProductAreaAdapter.GroupViewHolder) view.getTag();
                if (groupViewHolder != null && otdResult.time != null) {
                    groupViewHolder.applyArriveTimeText(otdResult.getFullTime() + " 送达");
                }
            }
        }

        // Picks made with fromOuter set force the prepare data to be requested again.
        if (fromOuter) { //需要刷新界面数据
            refreshPrepare();// 强制刷新
        }
    }

    private void refreshPrepare() {
        ((OrderConfirmFragmentPresenter) presenter).refreshOrder();
    }

    @Override
    public void reloadPrepare() {
        showMessage("", false);
        refreshPrepare();
        LogManager.logWarn(TAG, "requestPrepareWithShowLoadingDialog");
    }

    @Override
    public void showError3(String msg) {
        hideLoading();
        // Shows the error state with a reload action, which leads through onRefresh back to
        // loadData.
        stateLayout.showError(msg, "重新加载");
    }

    @Override
    public void dismissLoading() {
        // The null and already-dismissed checks let repeated calls pass without effect.
        if (loadingDialog3 != null && !loadingDialog3.isDismissed()) {
            loadingDialog3.dismiss();
        }
    }

    @Override
    public void onPrepareStarted() {
    }

    @Override
    public void showProductAlert(ShoppingCartPrepare.ProductAlert alertInfo) {
        if (alertInfo != null) {
            // Builds the message as the subtitle line followed by each non-empty product, each
            // preceded by a newline. For example, subtitle "A" with products ["x", "", "y"] gives
            // "A\n\nx\ny"; only the last button text and the title are passed to the dialog.
            String msg = "";
            if (!StringUtils.isEmpty(alertInfo.subTitle)) {
                msg += alertInfo.subTitle + "\n";
            }
            if (!CommonUtils.isCollectionEmpty(alertInfo.products)) {
                for (String str : alertInfo.products) {
                    if (!StringUtils.isEmpty(str)) {
                        msg += "\n" + str;
                    }
                }
            }

            AlertDialogHelper.showAlertDialog(getActivity(), alertInfo.title, msg, "", null, "", null, alertInfo.btnText, null);
        }
    }

    @Override
    public void showSpecialTime(String text, String coloredSpecialText, String lastText) {
        // The special-time notice takes the place of the delivery-warning area.
        speedNoticeLayout.setVisibility(View.GONE);

        specialTimeLayout.setVisibility(View.VISIBLE);
        specialTimeText.setText(text);

        // coloredSpecialText and lastText are both used as image URLs for the same icon. An empty
        // one is skipped, and when both are set the lastText request is issued second.
        if (!StringUtils.isEmpty(coloredSpecialText)) {
            ImageLoader.with(this).setUrl(coloredSpecialText).dontAnimate().setPlaceholderDrawable(new ColorDrawable(Color.WHITE)).into(specialTimeIcon);
        }

        if (!StringUtils.isEmpty(lastText)) {
            ImageLoader.with(this).setUrl(lastText).setPlaceholderDrawable(new ColorDrawable(Color.WHITE)).into(specialTimeIcon);
        }
    }

    @Override
    public void showProgressImage(String url) {
        // An empty url hides the progress image; otherwise the image is shown and loaded.
        if (StringUtils.isEmpty(url)) {
            progressImage.setVisibility(View.GONE);
        } else {
            progressImage.setVisibility(View.VISIBLE);
            ImageLoader.with(this).setUrl(url).into(progressImage);
        }
    }

    @Override
    public void onSkipToCouponList(String couponListUrl) {
    }

    @Override
    public void setGroupNo(String groupNo) {
        ((OrderConfirmFragmentPresenter) presenter).setGroupNo(groupNo);
    }

    @Override
    public void onPayFinished() {
    }

}
