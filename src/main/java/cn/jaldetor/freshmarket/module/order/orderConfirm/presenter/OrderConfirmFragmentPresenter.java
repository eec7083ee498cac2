/*
 * Drives the order confirmation screen: it loads cart items from JSON, asks the interactor for a
 * prepare (settlement) result, shows that result on the view, and finally submits the order.
 * refreshOrder and submitOrder share one OrderConfirmData holding the cart items, address, prepare
 * result, pay type, item count, remark and coupon id. A TimeWindow is filled from the notice
 * fields of each prepare result, and while it is active it blocks submission. refreshOrder
 * rebuilds its product list from the last prepare result when there is one, and from the raw cart
 * items otherwise. Address and list events come in through the two onHandleEvent overloads and end
 * in a new refreshOrder.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.presenter;

import cn.jaldetor.freshmarket.module.base.bean.ShoppingCart;
import cn.jaldetor.freshmarket.module.base.bean.ShoppingCartActive;
import cn.jaldetor.freshmarket.module.base.bean.UserAddress;
import cn.jaldetor.freshmarket.module.base.event.ListRefreshEvent;
import cn.jaldetor.freshmarket.module.base.event.PresenterEvent;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamOrderConfirm;
import cn.jaldetor.freshmarket.module.order.config.OrderConfig;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.PriceAndPromotion;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare;
import cn.jaldetor.freshmarket.module.order.orderConfirm.interactor.OrderConfirmInteractor;
import cn.jaldetor.freshmarket.module.order.orderConfirm.state.OrderConfirmData;
import cn.jaldetor.freshmarket.module.order.orderConfirm.state.TimeWindow;
import cn.jaldetor.freshmarket.module.order.orderConfirm.view.OrderConfirmView;
import cn.jaldetor.freshmarket.module.order.bridge.JumpRouter;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmFragmentPresenter extends MVPPresenter<OrderConfirmView> {
    private static String TAG = "OrderConfirmPresenter";
    /**
     * Interactor whose stored prepare result and order id are read inside the callbacks below.
     */
    OrderConfirmInteractor interactor;
    OrderConfirmData cart;
    TimeWindow notice;

    public OrderConfirmFragmentPresenter(OrderConfirmView v) {
        super(v);
        interactor = new OrderConfirmInteractor();
        cart = new OrderConfirmData();
        notice = new TimeWindow();
    }

    /**
     * Loads the cart with an empty remark and coupon id.
     */
    public void loadCart(String json) {
        loadCartData(json, "", "");
    }

    /**
     * An empty json shows an error, and a parse exception shows the same error. A parsed but empty
     * list changes nothing and tells the view nothing. With no current address only a location
     * refresh starts and no prepare is requested; otherwise the address is applied and
     * refreshOrder runs.
     */
    public void loadCartData(String json, String remark, String couponId) {
        try {
            if (!StringUtils.isEmpty(json)) {
                List<ShoppingCartActive> items = JSONArray.parseArray(json, ShoppingCartActive
                        .class);
                if (!CommonUtils.isCollectionEmpty(items)) {
                    cart.setCartItems(items);
                    cart.setRemark(remark);
                    cart.setCouponId(couponId);
                    if (JumpRouter.getCurrentAddress() == null) {
                        //重新定位
                        JumpRouter.refreshLocation();
                    } else {
                        UserAddress ua = JumpRouter.getCurrentAddress();
                        cart.setAddress(ua);
                        // State 2 is what this class passes whenever a non-null address is shown.
                        getView().setAddressState(2, ua);
                        refreshOrder();
                    }
                }
            } else {
                getView().showError("操作失败");
            }
        } catch (Exception e) {
            getView().showError("操作失败");
        }
    }

    public int getItemCount() {
        return cart.getItemCount();
    }

    /**
     * Stores the value as the cart's item count, which getItemCount returns and both requests send
     * as redPacketId.
     */
    public void setRedPacketId(int count) {
        cart.setItemCount(count);
    }

    /**
     * Stores the value as the pay type; submitOrder refuses to continue while it is empty.
     */
    public void setGroupNo(String json) {
        cart.setPayType(json);
    }

    public UserAddress getAddress() {
        return cart.getAddress();
    }

    /**
     * Unlike selectAddress, this updates only the cart and leaves the view's address state
     * unchanged.
     */
    public void setAddress(UserAddress address) {
        cart.setAddress(address);
    }

    public void selectAddress(UserAddress address) {
        cart.setAddress(address);
        // Address state is 0 for no address and 2 for a chosen one.
        int state = address == null ? 0 : 2;
        getView().setAddressState(state, address);
    }


    public void onHandleEvent(ListRefreshEvent e) {
        // Refresh events are ignored while OrderConfig reports orders as disabled.
        if (!OrderConfig.isOrderEnabled()) {
            return;
        }
        refreshOrder();
    }

    public void refreshOrder() {
        // 请求订单结算时，带上当前选中的地址
        UserAddress address = cart.getAddress();
        // With no address the prepare request is sent with address id 0.
        int addressId = address == null ? 0 : address.id;
        List<RequestParamOrderConfirm.RequestParamSelectedTime> selectedTimeList = new ArrayList<>();
        List<RequestParamOrderConfirm.RequestParamProduct> productList = new ArrayList<>();

        //刷新结算的时候用的是订单结算返回的products,products列表来自订单结算，表中没有了该商品则不包含次商品
        if (cart.getPrepare() != null) {
            List<ShoppingCartPrepare.Products> products = cart.getPrepare().products;
            if (products != null) {
                fillProductsFromPrepare(products, selectedTimeList, productList);
            } else {
                fillSkuList(cart.getCartItems(), productList);
            }

        } else {
            fillSkuList(cart.getCartItems(), productList);
        }
        // The item count is sent in the redPacketId position, the remark as groupNo and the coupon
        // id as groupOrderNo.
        interactor.requestPrepare(
                getItemCount(),
                addressId,
                productList,
                selectedTimeList,
                cart.getRemark(),
                cart.getCouponId(),
                new PresenterLifecycle() {

                    @Override
                    public void onBegin() {
                        // The interactor stored this result just before calling onBegin, so it is
                        // the response to this request.
                        ShoppingCartPrepare prepare = interactor.getPrepare();
                        cart.setPrepare(prepare);

                        getView().onPriceChanged(prepare.redPacketId);

                        getView().showProgressImage(prepare.regimentProgress);
                        getView().showProducts(prepare.products, prepare.failedProductsCounts);
                        getView().showPriceArea(prepare.priceArea.getNeedPayPriceStruct());
                        notice.setStartTime(prepare.orderNoticeStart);
                        notice.setEndTime(prepare.orderNoticeEnd);
                        notice.setCode(prepare.orderNoticeText);

                        // When both images are empty an empty warning is shown; otherwise the
                        // special-time area gets the icon and background images.
                        if (StringUtils.isEmptyString(prepare.backImg) && StringUtils.isEmptyString(prepare.iconImg)) {
                            getView().showWarning("");

                        } else {
                            getView().showSpecialTime("", prepare.iconImg, prepare.backImg);
                        }
                        // View state 0 follows a successful prepare, and state 1 follows a failure
                        // in onFailure below.
                        getView().setViewState(0);
                        // Despite its name, isEmptyAlert is true when productAlert is present, and
                        // that is when the alert is shown.
                        boolean isEmptyAlert = prepare.productAlert != null;
                        if (isEmptyAlert) {
                            getView().showProductAlert(prepare.productAlert);
                        }
                        // The prompt dialog appears only when some products failed and the server
                        // sent a non-empty prompt message.
                        boolean isFailProduct = prepare.failedProductsCounts > 0 && !StringUtils.isEmptyString(prepare.promptMsg);
                        if (isFailProduct) {
                            getView().showMessageDialog(prepare.promptMsg);
                        }
                        OrderConfig.setOrderFlag(prepare.isVip);
                        getView().onSubmitCancelled();

                    }

                    @Override
                    public void onFinish() {
                        getView().hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String respond) {
                        getView().showError3(respond);
                        getView().setViewState(1);
                    }
                }
        );
    }

    public void setNeedRefresh() {
        // Disabling the notice window means its active check cannot block submitOrder.
        notice.setDisabled(true);
    }

    /**
     * Copies sku, quantity and nationwide for every cart item, with no filtering.
     */
    private void fillSkuList(List<? extends ShoppingCart> cartItems, List<RequestParamOrderConfirm.RequestParamProduct> productList) {
        for (ShoppingCart item : cartItems) {
            RequestParamOrderConfirm.RequestParamProduct product = new RequestParamOrderConfirm.RequestParamProduct();
            product.setSku(item.getSku());
            product.setQuantity(item.getQuantity());
            product.setNationwide(item.getNationwide());
            productList.add(product);
        }
    }

    /**
     * Resends both success and failed products, skipping those with isPresent == 1, so the server
     * re-evaluates all of them. A group with two success items, one of them isPresent 1, plus one
     * failed item adds two entries. A time entry is added only for groups whose otdResult is set.
     */
    private void fillProductsFromPrepare(List<ShoppingCartPrepare.Products> products, List<RequestParamOrderConfirm.RequestParamSelectedTime> selectedTimeList, List<RequestParamOrderConfirm.RequestParamProduct> productList) {
        for (ShoppingCartPrepare.Products commitProducts : products) {
            RequestParamOrderConfirm.RequestParamSelectedTime time = new RequestParamOrderConfirm.RequestParamSelectedTime();
            List<OrderProduct> successProducts = new ArrayList<>();
            if (!CommonUtils.isCollectionEmpty(commitProducts.success)) {
                successProducts.addAll(commitProducts.success);
            }
            if (!CommonUtils.isCollectionEmpty(commitProducts.failed)) {
                successProducts.addAll(commitProducts.failed);
            }
            for (OrderProduct product : successProducts) {
                if (product != null && product.getIsPresent() != 1) {
                    if (product.getIsPresent() != 1) {
                        addProduct(productList, product);
                    }
                }
            }

            if (commitProducts.otdResult != null) {
                //有值才有定时达时间段,则生成otdList
                time.setNationwide(commitProducts.nationwide);
                time.setDay(commitProducts.otdResult.day);
                time.setTime(commitProducts.otdResult.time.key);
                time.setType(commitProducts.otdResult.type);
                selectedTimeList.add(time);
            }
        }
    }

    public void submitOrderDefault() {
        submitOrder("", "");
    }

    /**
     * Checks run in order: a pay type and an address id above 0, then a prepare result with
     * products. Groups with no success items are skipped, and a group that needs a time
     * (timeSelect == 1) but has none stops everything with a delivery hint. Unlike refreshOrder,
     * only success items are sent here.
     */
    public void submitOrder(String remark, String couponString) {
        boolean hasProduct = false;
        String payTyp = cart.getPayType();
        UserAddress ua = cart.getAddress();
        if (StringUtils.isEmptyString(payTyp) || ua == null || ua.id <= 0) {
            getView().showError("请选择地址");
            return;
        }

        List<OrderProduct> sales = new ArrayList<>();
        if (getPrepare() == null) {
            getView().showError("商品信息出错！");
            return;
        }
        List<ShoppingCartPrepare.Products> products = getPrepare().products;
        if (CommonUtils.isCollectionEmpty(products)) {
            getView().showError("商品信息出错！");
            return;
        }
        List<RequestParamOrderConfirm.RequestParamSelectedTime> selected_time = new ArrayList<>();
        List<RequestParamOrderConfirm.RequestParamProduct> productList = new ArrayList<>();

        // The time-selection check runs inside the loop, so one group without a chosen time blocks
        // the whole order even if earlier groups were valid.
        for (ShoppingCartPrepare.Products p : products) {
            if (CommonUtils.isCollectionEmpty(p.success)) {
                continue;
            }
            if (p.timeSelect == 1 && p.otdResult == null) {
                getView().showDeliveryHint(p.arriveTimeType);
                return;
            }
            hasProduct = true;
            sales.addAll(p.success);
            RequestParamOrderConfirm.RequestParamSelectedTime time = new RequestParamOrderConfirm.RequestParamSelectedTime();
            StringBuilder otdId = new StringBuilder();

            for (OrderProduct product : p.success) {
                if (product != null && product.getIsPresent() != 1) {
                    if (product.getIsPresent() != 1) {
                        RequestParamOrderConfirm.RequestParamProduct parcelProduct = new RequestParamOrderConfirm.RequestParamProduct();
                        parcelProduct.setSku(product.getSku());
                        parcelProduct.setQuantity(product.getQuantity());
                        parcelProduct.setNationwide(product.getNationwide());
                        productList.add(parcelProduct);
                        if (p.nationwide == 6) {
                            otdId.append(product.getSku()).append(",");
                        }
                    }
                }
            }
            if (p.otdResult != null) {
                //有值才有定时达时间段,则生成otdList
                time.setNationwide(p.nationwide);
                time.setDay(p.otdResult.day);
                time.setTime(p.otdResult.time.key);
                time.setType(p.otdResult.type);
                selected_time.add(time);
            }
        }

        // An active notice window ends submission with onPayFinished before any order request is
        // made.
        if (notice.isActive()) {
            getView().onPayFinished();
            return;
        }
        // hasProduct is set by any group with success items, even when all of them have isPresent
        // == 1, so an empty productList is also rejected here.
        if (!hasProduct || productList.isEmpty()) {
            getView().showError("你要买的商品已失效");
            return;
        }
        getView().dismissLoading();
        // As in refreshOrder, the item count goes in the redPacketId position.
        interactor.createOrder(payTyp, getItemCount(), ua.id, productList, selected_time, remark, couponString, new PresenterLifecycle() {
            @Override
            public void onBegin() {
                // The interactor stored the new order id before calling onBegin, so it is ready
                // here.
                getView().gotoPay(interactor.getOrderId());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String respond) {
                // Code 210001 sets the order status to the coupon balance type and runs a new
                // prepare, 160002 asks the view to reload the prepare, and any other code shows
                // the server message.
                if (code == 210001) {
                    OrderConfig.setOrderStatus(PriceAndPromotion.balance_type_coupon);
                    refreshOrder();
                } else if (code == 160002) {
                    getView().reloadPrepare();
                } else {
                    getView().showError(respond);
                }
            }
        });
    }

    /**
     * Builds one request entry from a product's sku, quantity and nationwide.
     */
    private void addProduct(List<RequestParamOrderConfirm.RequestParamProduct> productList, OrderProduct product) {
        RequestParamOrderConfirm.RequestParamProduct parcelProduct = new RequestParamOrderConfirm.RequestParamProduct();
        parcelProduct.setSku(product.getSku());
        parcelProduct.setQuantity(product.getQuantity());
        parcelProduct.setNationwide(product.getNationwide());
        productList.add(parcelProduct);
    }

    public List<DisplayList> getDisplayList() {
        return cart.getDisplayList();
    }


    /**
     * For a successful event that is not location based, the event's address is used with state 1.
     * For a location-based event, a valid location keeps the event's address, and an invalid one
     * switches to JumpRouter's current address; in both cases state is 0 for null and 2 otherwise.
     * The address is then stored and refreshOrder runs, while a failed event only sets view state
     * 1.
     */
    public void onHandleEvent(PresenterEvent e) {
        if (e.success) {
            UserAddress er = e.address;
            int state = 2;
            if (e.isLocationBased()) {
                if (JumpRouter.isLocationValid()) {
                    state = (er == null ? 0 : 2);
                } else {
                    er = JumpRouter.getCurrentAddress();
                    state = (er == null ? 0 : 2);
                }
            } else {
                state = 1;
            }

            cart.setAddress(er);
            getView().setAddressState(state, er);
            refreshOrder();
        } else {
            getView().setViewState(1);
        }
    }

    public ShoppingCartPrepare getPrepare() {
        return cart.getPrepare();
    }

    // set otd result to a product list
    public void setOtdResult(int productIndex, ShoppingCartPrepare.OtdResult otdResult) {
        // A prepare result must already exist here. An empty product list or an index past the end
        // leaves everything unchanged, and a stored result is sent by the next refreshOrder or
        // submitOrder.
        List<ShoppingCartPrepare.Products> products = getPrepare().products;
        if (!CommonUtils.isCollectionEmpty(products) && productIndex < products.size()) {
            products.get(productIndex).otdResult = otdResult;
        }
    }

    public void clearSoldOut() {
        // A prepare result must exist before this is called; the view is then told that a new
        // prepare is starting.
        cart.getPrepare().clearAllSoldOut();
        getView().onPrepareStarted();
    }

    public String getCartText(boolean commit) {
        // Builds the sku JSON from the cart, passing the commit flag through.
        return cart != null ? cart.buildSkusJson(commit) : "";
    }

    public List getCartList(boolean commit) {
        return cart != null ? cart.selectSkus(commit) : null;
    }

}
