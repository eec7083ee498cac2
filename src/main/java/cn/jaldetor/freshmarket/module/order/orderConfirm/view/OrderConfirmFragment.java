/*
 * Runs the order-confirmation screen as the view half of a presenter pair. bindViews looks up the
 * widgets, builds the product adapter and subscribes to bus events, then initViews wires the
 * listeners, and loadData passes intent extras (red packet id, product JSON) to the presenter to
 * start loading. The presenter calls back through the OrderConfirmView methods to fill products,
 * prices, address state, warnings and dialogs. User actions such as address taps, checkout, time
 * picks, pay-way changes and retries go back to the presenter, mostly as refreshOrder through
 * requestPrepare. The presenter's prepare object is shared state: it is read here for product
 * lists and counts, and removeFailedProduct edits it in place.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.event.AddressSelectEvent;
import cn.jaldetor.freshmarket.module.base.event.ListRefreshEvent;
import cn.jaldetor.freshmarket.module.base.event.OrderEvent;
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
import cn.jaldetor.freshmarket.module.order.route.OrderRouter;
import cn.jaldetor.freshmarket.module.order.bridge.JumpRouter;
import cn.jaldetor.freshmarket.module.order.orderConfirm.adapter.OrderProductAreaAdapter;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.AbsDisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.PayTypeInfo;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare;
import cn.jaldetor.freshmarket.module.order.orderConfirm.presenter.OrderConfirmFragmentPresenter;
import cn.jaldetor.freshmarket.module.order.orderConfirm.widget.BalancePayLayout;
import cn.jaldetor.freshmarket.module.order.orderConfirm.widget.ObservableScrollView;
import cn.jaldetor.freshmarket.module.order.orderConfirm.widget.OrderProductGroupLayout;
import cn.jaldetor.freshmarket.module.order.orderConfirm.widget.TimeSelectDialog;
import cn.jaldetor.freshmarket.module.order.shoppingcart.view.PriceAreaLinearLayout;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Implements many widget callback interfaces directly, so this one instance is registered as the
 * listener on several child views and on the adapter in setListener.
 */
@NBSInstrumented
public class OrderConfirmFragment extends BaseMVPFragment implements View.OnClickListener, PayWaysLinearLayout.OnPayWaySelectListener,
        OrderConfirmView, BalancePayLayout.BalancePayItemClickListener, OrderProductGroupLayout.ArriveTimeClickListener,
        OrderProductGroupLayout.SkipToProductListListener, TimeSelectDialog.OnTimeSelectListener, PriceAreaLinearLayout.CouponListListener, MultiStateLayout.OnRefreshListener {
    private AddressLinearLayout addressLayout;
    private View citySelectView;
    private TextView allPriceNameView;
    private PriceTextView allPriceFinalView;
    private ObservableScrollView scrollView;
    private TextView addressDetailView;

    private PriceAreaLinearLayout priceAreaLayout;
    private PayWaysLinearLayout payWaysLayout;
    private LinearLayout checkoutLayout;

    private LinearLayout addressEmptyLayout;
    private VerticalListView productListView;
    private OrderProductAreaAdapter productAdapter;
    private View clearSellOutView;

    private LinearLayout headLayout;

    private View speedNoticeView;
    private TextView warningMsgView;

    private RelativeLayout specialTimeLayout;
    private ImageView specialIconView;
    private TextView specialWarningView;

    private MultiStateLayout multiStateLayout;
    private ConfirmDialog tipDialog;
    private LoadingDialog2 loadingDialog2;

    /**
     * Created lazily the first time setAddressState receives state 1, then only shown or hidden,
     * so its arguments are set once.
     */
    private BaseFragment editAddressFragment;

    /**
     * Lets the host receive the title text chosen in updateTitleByScroll.
     */
    interface TitleCallback{
        void updateTitle(String title);
    }

    /**
     * Null until setTitleCallback is called; while it is null, scroll-based title updates are
     * skipped.
     */
    public TitleCallback titleCallback;

    @Override
    protected IPresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply its own presenter; every other method
        // casts presenter to OrderConfirmFragmentPresenter, so an override must return that type
        // or a subtype.
        return newPresenter();
    }

    public static OrderConfirmFragment newInstance(){
        return new OrderConfirmFragment();
    }

    protected OrderConfirmFragmentPresenter newPresenter(){
        return new OrderConfirmFragmentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_order_confirm;
    }

    @Override
    protected void initViews(View view) {
        // setListener dereferences fields that bindViews assigns, so bindViews must already have
        // run when this is called.
        setListener();
    }

    @Override
    protected void initListeners() {
    }


    /**
     * Every field used here must be non-null, and the adapter must exist, before these
     * registrations run.
     */
    private void setListener(){
        priceAreaLayout.setSkipToCouponListListener(this);
        payWaysLayout.setOnSelectPayWayListener(this);
        payWaysLayout.setBalancePayItemClickListener(this);
        checkoutLayout.setOnClickListener(this);
        addressEmptyLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        multiStateLayout.setOnRefreshListener(this);

        clearSellOutView.setOnClickListener(this);
        productAdapter.setArriveTimeListener(this);
        productAdapter.setSkipListener(this);
    }
    @Override
    protected void bindViews(View view) {
        priceAreaLayout = (PriceAreaLinearLayout) view.findViewById(R.id.ll_price_area_container);
        payWaysLayout = (PayWaysLinearLayout) view.findViewById(R.id.pay_ways_linear_layout);
        // Restyles the shared pay-ways layout for this screen: grey background, rounded white
        // cards for the balance and third-party sections, and a grey divider.
        payWaysLayout.setBackgroundColor(getResources().getColor(R.color.order_color_f5f5f5));
        payWaysLayout.findViewById(R.id.lv_balance_pay_types).setBackgroundResource(R.drawable.order_shape_corners_10_white);
        payWaysLayout.findViewById(R.id.cl_third_pay).setBackgroundResource(R.drawable.order_shape_corners_10_white);
        payWaysLayout.findViewById(R.id.v_mryx_pay_divider).setBackgroundColor(getResources().getColor(R.color.order_color_f5f5f5));

        allPriceFinalView = (PriceTextView) view.findViewById(R.id.ptv_all_price_final_footer);
        allPriceNameView = (TextView) view.findViewById(R.id.tv_all_price_final_name);
        checkoutLayout = (LinearLayout) view.findViewById(R.id.ll_checkout);
        scrollView = (ObservableScrollView) view.findViewById(R.id.orderComfirmScrollView);

        citySelectView = view.findViewById(R.id.ll_order_confirm_city_select);
        addressLayout = (AddressLinearLayout) view.findViewById(R.id.rl_select_city);
        addressEmptyLayout = (LinearLayout) view.findViewById(R.id.address_empty_layout);
        addressDetailView = (TextView) view.findViewById(R.id.tv_address_detail);

        multiStateLayout = (MultiStateLayout) view.findViewById(R.id.multi_state_layout_new);
        // Supplies a screen-specific layout for the multi-state container's empty state.
        multiStateLayout.setEmptyViewResId(R.layout.order_layout_loading_page_really_empty);

        speedNoticeView = view.findViewById(R.id.ll_speed_notice);
        warningMsgView = (TextView) view.findViewById(R.id.tv_warning_msg);

        productListView = (VerticalListView) view.findViewById(R.id.lv_order_product_area);
        clearSellOutView = view.findViewById(R.id.tv_clear_sell_out);

        // The adapter is created here, and setListener later attaches the arrive-time and skip
        // callbacks to it.
        productAdapter = new OrderProductAreaAdapter(getContext());
        productListView.setAdapter(productAdapter);

        specialTimeLayout = (RelativeLayout) view.findViewById(R.id.ll_order_confirm_special_time);
        specialIconView = (ImageView) view.findViewById(R.id.iv_order_confirm_special_ico);
        specialWarningView = (TextView) view.findViewById(R.id.tv_special_warning_msg);

        headLayout = (LinearLayout) view.findViewById(R.id.head_layout_id);
        // Built once here; dismissLoading closes it only when it is showing.
        loadingDialog2 = AlertDialogHelper.createLoadingDialog(getActivity(),"支付中");

        // Each bus subscription is handed to addDisposable rather than kept in a field; this one
        // forwards presenter events only once a presenter exists, and drops them otherwise.
        addDisposable(RxBus.getInstance().subscribe(PresenterEvent.class, new Consumer<PresenterEvent>() {
            @Override
            public void accept(PresenterEvent event) throws Exception {
                if(presenter != null) {
                    ((OrderConfirmFragmentPresenter)presenter).onHandleEvent(event);
                }
            }
        }));
        // A UserAddress posted on the bus becomes onAddressAdded, which stores it, shows the
        // address row and re-requests the order data.
        addDisposable(RxBus.getInstance().subscribe(UserAddress.class, new Consumer<UserAddress>() {
            @Override
            public void accept(UserAddress address) throws Exception {
                handleAddress(address);
            }
            public void handleAddress(UserAddress address) throws Exception {
                if(presenter != null) {
                    onAddressAdded(address);
                }
            }
        }));
        addDisposable(RxBus.getInstance().subscribe(ListRefreshEvent.class, new Consumer<ListRefreshEvent>() {
            @Override
            public void accept(ListRefreshEvent event) throws Exception {
                handleListRefresh(event);
            }

            public void handleListRefresh(ListRefreshEvent event) throws Exception{
                // needRefresh re-fetches the order data, while false only switches back to the
                // content view; in both cases the loading indicator is hidden.
                if(event.needRefresh){
                    requestPrepare();
                }else {
                    multiStateLayout.showContent();
                }
                hideLoading();
            }
        }));
        addDisposable(RxBus.getInstance().subscribe(OrderEvent.class, new Consumer<OrderEvent>() {
            @Override
            public void accept(OrderEvent event) throws Exception {
                handleOrderEvent(event);
            }

            public void handleOrderEvent(OrderEvent event) throws Exception{
                if(presenter != null){
                    // The event id is always stored as the red packet id, but only type 1 also
                    // triggers a re-fetch; other types just keep the id for the next request.
                    int type = event.id;
                    ((OrderConfirmFragmentPresenter)presenter).setRedPacketId(type);
                    if(1 == event.type){
                        requestPrepare();
                    }
                }

            }
        }));

        StatisticsManager.trackEvent("page_view");
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // One handler serves the address row, the empty-address prompt, the clear-sold-out button
        // and the checkout bar, told apart by view id.
        int id = v.getId();
        if(id == R.id.rl_select_city || id == R.id.address_empty_layout){
            UserAddress currentAddress = ((OrderConfirmFragmentPresenter) presenter).getAddress();
            // 0 is passed when no address is selected yet.
            int addressId = 0;
            if(currentAddress != null){
                addressId = currentAddress.id;
            }
            JumpRouter.navigateToMyAddress(getActivity(),addressId);

        }else if(id == R.id.tv_clear_sell_out){
            ((OrderConfirmFragmentPresenter) presenter).clearSoldOut();

        }else if(id == R.id.ll_checkout){
            onCheckout();
            // The click is tracked after submission starts, with the cart text from the presenter
            // as the sku value.
            StatisticsManager.trackEvent("click_pay","sku", ((OrderConfirmFragmentPresenter)presenter).getCartText(true));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void loadData(){

        // The red packet id is set before the cart load below, so the first request already
        // includes it.
        if(getActivity().getIntent().hasExtra("redPacketId")) {
            int id = getActivity().getIntent().getIntExtra("redPacketId", 0);
            ((OrderConfirmFragmentPresenter) presenter).setRedPacketId(id);
        }

        setViewState(3);

        // When there is no product_json extra, no load starts here, and the screen stays in the
        // state set just above.
        if(getActivity().getIntent().hasExtra("product_json")) {
            String productJson = getActivity().getIntent().getStringExtra("product_json");
            ((OrderConfirmFragmentPresenter) presenter).loadCart(productJson);
        }
    }


    /**
     * show products info
     * @param products
     */
    @Override
    public void showProducts(List<ShoppingCartPrepare.Products> products, int allFailedProducts){
        // The clear-sold-out button appears only when the failed count is positive, for example 2
        // failed gives VISIBLE and 0 gives GONE.
        productAdapter.setItems(products);
        clearSellOutView.setVisibility(allFailedProducts > 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onPriceChanged(int result) {
        ((OrderConfirmFragmentPresenter) presenter).setRedPacketId(result);
        // Stores the new id on the presenter and broadcasts it as an OrderEvent so other
        // subscribers see the change.
        RxBus.getInstance().post(new OrderEvent("", 2, result));
    }

    private void onCheckout(){
        ((OrderConfirmFragmentPresenter) presenter).submitOrderDefault();
    }

    private void saveAddressLocation(UserAddress address) {
        // When lat_lng is empty, both coordinates are passed on as empty strings instead of
        // parsing.
        UserAddress.LatAndLng latAndLng = StringUtils.isEmpty(address.lat_lng) ? null : address.getLatAndLng();
        String latitude = latAndLng == null ? "" : latAndLng.lat;
        String longitude = latAndLng == null ? "" : latAndLng.lng;
        JumpRouter.updateAddress(address);
        JumpRouter.updateLocation(address.area_code,address.city,address.address_1,latitude,longitude);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // The branches are tested in this order: result code 10 wins regardless of request code,
        // then the pay request code, then result code 17.
        if(resultCode == 10){
            UserAddress selectedAddress = data.getParcelableExtra("selected_address");
            // Only a non-null address is saved and announced, but selectAddress below is called in
            // either case.
            if(selectedAddress != null){
                saveAddressLocation(selectedAddress);
                if (selectedAddress != null) {
                    RxBus.getInstance().post(new AddressSelectEvent(0, 0));
                }
            }
            ((OrderConfirmFragmentPresenter) presenter).selectAddress(selectedAddress);
        }
        else if(requestCode == OrderConfirmActivity.REQ_CODE.toOrderPayAct.ordinal()){
            // A successful result from the pay screen closes the hosting activity.
            if(resultCode == Activity.RESULT_OK){
                getActivity().finish();
            }
        }
        else if (resultCode == 17) {

            if (data != null) {
                // The default is Integer.MAX_VALUE, so a missing key still passes keyIndex >= 0
                // but then hits the size check in removeFailedProduct and returns without changes.
                int keyIndex = data.getIntExtra("ORDER_KEY_CODE", Integer.MAX_VALUE);
                boolean isClearn = data.getBooleanExtra("ORDER_IS_CLEARN", true);
                if (keyIndex >= 0) {
                    removeFailedProduct(keyIndex,isClearn);
                }
            }

        }
    }

    /**
     * remove avoid products
     */
    public void removeFailedProduct(int keyIndex,boolean hasClearnAll){
        // Nothing happens when hasClearnAll is false.
        if(hasClearnAll) {
            List<ShoppingCartPrepare.Products> failedProducts = ((OrderConfirmFragmentPresenter) presenter).getPrepare().products;
            if (failedProducts == null
                    || keyIndex >= failedProducts.size()) return;
            ShoppingCartPrepare.Products deletedProduct = failedProducts.get(keyIndex);

            // A group without valid products is removed; otherwise only its failed part is cleared
            if (CommonUtils.isCollectionEmpty(deletedProduct.success))
                failedProducts.remove(deletedProduct);
            else {
                deletedProduct.failed = null;
                deletedProduct.failedProductJson = null;
            }
            ((OrderConfirmFragmentPresenter) presenter).getPrepare().failedProductsCounts--;

            // Re-checks the counts, which may close the activity when both reach zero, and
            // otherwise redraws the product list from the edited data.
            onPrepareStarted();
        }
    }

    public void onAddressAdded(UserAddress address){

        if(address != null) {
            // The address is marked as added before the presenter stores it; state 2 goes to
            // setAddressState's default branch, which shows the filled address row.
            address.isAdd = true;
            ((OrderConfirmFragmentPresenter) presenter).setAddress(address);
            setAddressState(2, address);
            requestPrepare();
        }else {
            LogManager.logWarn("OrderConfirmFragment","onAddAddressFinished error ");
        }
    }


    /**
     * fill price data into view
     * @param listItem
     */
    @Override
    public void showPriceArea(AbsDisplayList listItem){
        hideLoading();
        // The footer total comes from listItem, while the detail rows come from the presenter's
        // display list; both are read on each call.
        List<DisplayList> priceItems = ((OrderConfirmFragmentPresenter)presenter).getDisplayList();
        bindPriceItem(listItem, allPriceNameView, allPriceFinalView);
        priceAreaLayout.setShoppingCartPriceArea(priceItems);
    }


    /**
     * control address select visible
     * @param addressState
     */
    @Override
    public void setAddressState(int addressState, UserAddress address) {
        // State 1 shows the embedded edit-address fragment, 0 shows the empty-address prompt, and
        // any other value shows the given address. The commit allows state loss, so it still runs
        // after the host has saved its state.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if(addressState == 1){
            if(editAddressFragment == null){
                // Created only once and later reused with show, so these arguments are set only on
                // first creation.
                editAddressFragment = JumpRouter.getEditAddressFragment();
                Bundle args = new Bundle();
                args.putInt("is_edit_mode",BuildFlags.mode);
                args.putBoolean("is_new_user",true);
                editAddressFragment.setArguments(args);
                transaction.add(R.id.ll_edit_address_container,editAddressFragment);
            }else{
                transaction.show(editAddressFragment);
            }
            citySelectView.setVisibility(View.GONE);
            addressEmptyLayout.setVisibility(View.GONE);

        }else if(addressState == 0) {
            if(editAddressFragment != null)
                transaction.hide(editAddressFragment);
            citySelectView.setVisibility(View.GONE);
            addressEmptyLayout.setVisibility(View.VISIBLE);

        }else {
            if(editAddressFragment != null)
                transaction.hide(editAddressFragment);
            addressLayout.setData(address);
            citySelectView.setVisibility(View.VISIBLE);
            addressEmptyLayout.setVisibility(View.GONE);

        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void gotoPay(int orderId){
        // Opens the pay screen with the pay request code and then finishes the hosting activity
        // right away.
        OrderRouter.navigateToOrderPay(getActivity(),orderId, 0,
                OrderConfirmActivity.REQ_CODE.toOrderPayAct.ordinal());
        getActivity().finish();
    }


    /**
     * bind coupon/finalTotal price data
     * @param item
     * @param textView
     * @param priceView
     */
    private void bindPriceItem(AbsDisplayList item, TextView textView, PriceTextView priceView){
        if(item != null) {
            textView.setTextColor(item.getFormatTitleColor());
            // The title gets a full-width colon appended before it is shown in the footer label.
            textView.setText(item.getTitle() +"：");
            priceView.setText(item.getAmountText());
            priceView.setTextColor(item.getFormatAmountColor());
        }
    }


    /**
     * show message dialog
     * @param msg
     */
    @Override
    public void showMessageDialog(String msg) {
        // The dialog is built only on the first call; later calls show that same instance, which
        // holds the message from the first call.
        if(tipDialog == null)
            tipDialog = new ConfirmDialog(getContext(), msg, "我知道了",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }, AlignTextView.Align.ALIGN_LEFT);
        tipDialog.show();
    }
    @Override
    public void setViewState(int state){
        multiStateLayout.setViewState(state);
    }

    @Override
    public void showWarning(String msg) {
        // An empty or null message hides the notice bar instead of showing blank text.
        if(StringUtils.isEmpty(msg)){
            speedNoticeView.setVisibility(View.GONE);
        }else {
            speedNoticeView.setVisibility(View.VISIBLE);
            warningMsgView.setText(msg);
        }

    }

    @Override
    public void showDeliveryHint(String hintMessage) {
        DimenUtils.showToast(String.format(getString(R.string.order_select_delivery_time_hint), hintMessage));
        // Mark groups that still need an arrive time
        List<View> views = productListView.getCacheViews();
        if(!CommonUtils.isCollectionEmpty(views)){
            ShoppingCartPrepare item = ((OrderConfirmFragmentPresenter)presenter).getPrepare();
            if(item != null){
                List<ShoppingCartPrepare.Products> products = item.products;
                if(  !CommonUtils.isCollectionEmpty(products)){
                    // i counts every cached view, not only group holders, so cache position i
                    // pairs with products[i]; with views [group, null, group], view 0 pairs with
                    // product 0 and view 2 with product 2.
                    int i = 0;
                    for (View v: views) {
                        if(v != null && v.getTag() != null) {
                            if (v.getTag() instanceof OrderProductAreaAdapter.GroupViewHolder) {
                                OrderProductAreaAdapter.GroupViewHolder holder = (OrderProductAreaAdapter.GroupViewHolder) v.getTag();
                                if (i < products.size()) {
                                    ShoppingCartPrepare.Products product = products.get(i);
                                    // The hint is shown only when the group has no chosen time
                                    // (otdResult null) and timeSelect equals 1.
                                    holder.applyNoArriveTimeHint(product.otdResult == null && product.timeSelect == 1);
                                }
                            }
                        }
                        i++;
                    }
                }
            }
        }
    }

    @Override
    public void onPrepareStarted() {
        // With no successful and no failed products left, there is nothing to confirm, so the
        // activity closes.
        if(((OrderConfirmFragmentPresenter)presenter).getPrepare().suceeedProductsCounts <= 0
                && ((OrderConfirmFragmentPresenter)presenter).getPrepare().failedProductsCounts <= 0 ) {
            getActivity().finish();
            return;
        }
        showProducts(((OrderConfirmFragmentPresenter)presenter).getPrepare().products,((OrderConfirmFragmentPresenter)presenter).getPrepare().failedProductsCounts);
    }

    @Override
    public void onSubmitCancelled() {

        // The scroll listener that drives the title is attached here and nowhere else in this
        // class.
        setScrollListener();
    }

    @Override
    public void showError3(String errMessage) {
        hideLoading();
        multiStateLayout.showError(errMessage,"重新加载");
    }

    @Override
    public void reloadPrepare() {
        // A message is shown before the refresh request is sent.
        showMessage("",false);
        requestPrepare();
        LogManager.logDebug("OrderConfirmFragment","requestPrepareWithShowLoadingDialog");
    }

    private void setScrollListener(){
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener(){
            @Override
            public void onScrolled(View scrollView, int x, int y, int oldx, int oldy) {

                updateTitleByScroll(y);

            }
        });
    }

    private void requestPrepare(){
        ((OrderConfirmFragmentPresenter) presenter).refreshOrder();
    }


    // Shows the address as title once the head layout is scrolled past
    private void updateTitleByScroll(int scrollY){

        if(titleCallback != null){
            // The address becomes the title only when the address row is visible and the scroll
            // has reached the head layout's height; for example, with a 300px head, scrollY 320
            // shows the address and 280 shows the default title.
            if(addressEmptyLayout.getVisibility() == View.VISIBLE || citySelectView.getVisibility() == View.VISIBLE){
                if(citySelectView.getVisibility() == View.VISIBLE
                        && scrollY >= headLayout.getMeasuredHeight()) {
                    String title = addressDetailView.getText().toString();
                    titleCallback.updateTitle(title);
                }
                else
                {
                    titleCallback.updateTitle("填写订单");
                }
            }else {
                titleCallback.updateTitle("填写订单");
            }

        }
    }


    @Override
    public void dismissLoading() {
       // Dismisses only when the dialog exists and is showing.
       if(loadingDialog2 != null && loadingDialog2.isShowing()){
           loadingDialog2.dismiss();
       }
    }

    @Override
    public void showProductAlert(ShoppingCartPrepare.ProductAlert data) {

        if (data != null){

            String msg = "";
            // Builds the body as subtitle, a blank line, then one non-empty name per line;
            // subTitle "A" with products ["x", "", "y"] gives "A\n\nx\ny".
            if(!StringUtils.isEmpty(data.subTitle)) msg = data.subTitle + "\n";

            if (!CommonUtils.isCollectionEmpty(data.products)) {
                for (String name : data.products) {
                    if(!StringUtils.isEmpty(name)) msg += ("\n" + name);
                }
            }

            // Only the title, the message and the last button label are filled; the other button
            // texts are empty and all click listeners are null.
            AlertDialogHelper.showAlertDialog(getActivity(),data.title,msg,"",null,"",null,data.btnText,null);
        }
    }

    @Override
    public void showSpecialTime(String specialApplyMsg, String specialIcon, String specialIconProgressImgUrl) {

        // The special-time banner replaces the speed notice, so the notice is hidden first.
        speedNoticeView.setVisibility(View.GONE);
        specialTimeLayout.setVisibility(View.VISIBLE);

        specialWarningView.setText(specialApplyMsg);
        // Both URLs load into the same ImageView; when both are set, the progress image request is
        // issued second.
        if(!StringUtils.isEmpty(specialIcon)){
            ImageLoader.with(this).setUrl(specialIcon).dontAnimate().into(specialIconView);
        }
        if(!StringUtils.isEmpty(specialIconProgressImgUrl)){
            ImageLoader.with(this).setUrl(specialIconProgressImgUrl).into(specialIconView);
        }

    }

    @Override
    public void showProgressImage(String imageUrl) {

    }

    @Override
    public void setGroupNo(String groupId) {
        ((OrderConfirmFragmentPresenter) presenter).setGroupNo(groupId);
    }

    @Override
    public void onPayFinished() {

    }
    @Override
    public void onItemClick(PayTypeInfo payTypeInfo) {
    }
    @Override
    public void onCheckChanged(PayTypeInfo payTypeInfo) {
        showMessage("",false);
        ((OrderConfirmFragmentPresenter) presenter).refreshOrder();
    }

    @Override
    public void onArriveTimeClick(int adapterPosition, List<ShoppingCartPrepare.Otd>otdList, ShoppingCartPrepare.OtdResult tip,
                                  int deliveryType, boolean applyFeeNow) {
        // For delivery type 2, the presenter is flagged for refresh before the dialog opens.
        if(deliveryType == 2){
            ((OrderConfirmFragmentPresenter)presenter).setNeedRefresh();
        }
        // The adapter position travels through the dialog and returns in onTimeSelected to find
        // the group.
        TimeSelectDialog dialog = new TimeSelectDialog(getContext(), adapterPosition, otdList, tip,applyFeeNow);
        dialog.setOnTimeSelectListener(this);
        dialog.show();
    }

    @Override
    public void onSkipToProductList(int adapterPosition, String groupId,String identifyType,String productJson,boolean applyFeeNow) {
        OrderRouter.navigateToConfirmProductList(getActivity(), groupId, adapterPosition, identifyType,productJson);
    }

    @Override
    public void onTimeSelected(int adapterPosition, ShoppingCartPrepare.OtdResult otdResult,boolean applyFeeNow) {
        ((OrderConfirmFragmentPresenter) presenter).setOtdResult(adapterPosition,otdResult);

        // The presenter is updated first; the visible row's text changes only when its cached view
        // exists and holds a group holder.
        if(adapterPosition < productListView.getCacheViews().size()){
            View view = productListView.getCacheView(adapterPosition);

            if(view != null && view.getTag() != null){
                if(view.getTag() instanceof OrderProductAreaAdapter.GroupViewHolder){
                    OrderProductAreaAdapter.GroupViewHolder holder = (OrderProductAreaAdapter.GroupViewHolder) view.getTag();
                    // When otdResult.time is null, the row text stays unchanged even though the
                    // presenter already stored the result.
                    if(holder != null && otdResult.time != null)
                        holder.applyArriveTimeText(otdResult.getFullTime()+ " 送达");
                }
            }
        }

        // When the selected time carries a fee to apply now, the order data is re-fetched so
        // prices reflect it.
        if(applyFeeNow){
            requestPrepare();
            LogManager.logDebug("OrderConfirmFragment","on Time select is has extra fee request prepare");
        }

        LogManager.logDebug("OrderConfirmFragment","onTimeSelect " + otdResult.toString());
    }

    @Override
    public void onRefresh() {
        // The retry action on the error or empty state re-requests the order data.
        requestPrepare();
    }


    @Override
    public void onSkipToCouponList(String groupId) {
        if(presenter != null){

            // The cart text and item count come from the presenter and are passed as the coupon
            // screen's first two arguments.
            String productPrepareRequest = ((OrderConfirmFragmentPresenter)presenter).getCartText(true);
            int allUsedChannelMareCost = ((OrderConfirmFragmentPresenter)presenter).getItemCount();
            OrderRouter.navigateToCoupon(allUsedChannelMareCost,
                    productPrepareRequest,
                    "OrderConfirmActivity");
        }
    }

    public void setTitleCallback(TitleCallback callback){
        titleCallback = callback;
    }
}
