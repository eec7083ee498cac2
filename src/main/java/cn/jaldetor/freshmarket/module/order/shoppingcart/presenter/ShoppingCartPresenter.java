/*
 * Keeps the cart screen in step with the ShoppingCartModel from getInstance(): it passes load and
 * merge-checkout requests to the model and pushes the results back to the View2 it serves. In
 * loadShoppingCart the model's onBegin hands the model's current cart bean to the view, onFailure
 * sends the message to showToast, and onFinish hides the loading view. attachView subscribes to
 * ListRefreshEvent on the RxBus, and each such event ends in hideLoading3 on the view, which in
 * the fragment reloads the cart. The read helpers return false, an empty string or 0 when the
 * model or its cart bean is null.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.presenter;

import android.arch.lifecycle.Lifecycle;
import android.os.Build;
import android.support.annotation.RequiresApi;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.event.ListRefreshEvent;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.order.route.OrderRouter;
import cn.jaldetor.freshmarket.module.order.shoppingcart.contract.ShoppingCartCallback;
import cn.jaldetor.freshmarket.module.order.shoppingcart.contract.ShoppingCartContract;
import cn.jaldetor.freshmarket.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.freshmarket.module.order.shoppingcart.model.ShoppingCartModel;

import io.reactivex.functions.Consumer;

/**
 * desc：购物车列表页面逻辑处理
 */
public class ShoppingCartPresenter extends MVPPresenter<ShoppingCartContract.View2> {
    /**
     * The cart bean and red packet id live in this model, not in the presenter, so every read and
     * write here goes through it.
     */
    private ShoppingCartModel model;

    public ShoppingCartPresenter(ShoppingCartContract.View2 view) {
        super(view);
        model = ShoppingCartModel.getInstance();

    }

    /**
     * The subscription is passed to the view's addDisposable2 so it is held with the view's other
     * disposables; with no view attached nothing is subscribed.
     */
    private void registerCartEvents() {
        if (getView() != null) {
            getView().addDisposable2(
                    RxBus.getInstance().subscribe(ListRefreshEvent.class, new Consumer() {
                        public void accept(Object o) throws Exception {
                            // RxBus hands over a plain Object, and the cast relies on the
                            // subscription being keyed to ListRefreshEvent.class.
                            handleListRefresh((ListRefreshEvent) o);
                        }

                        public void handleListRefresh(ListRefreshEvent event)
                                throws Exception {
                            if (getView() != null) {
                                // In the fragment, showLoading refreshes the location text and
                                // hideLoading3 then starts a fresh refresh load of the cart.
                                getView().showLoading();
                               getView().hideLoading3();
                            }
                        }
                    })
            );
        }
    }

    /**
     * 加载购物车
     * @param body 请求参数
     */
    public void loadShoppingCart(ShoppingCartReqParam body) {
        //显示加载动画
        getView().showMessage("", false);
        // The cart is shown in onBegin from whatever bean the model holds at that moment; no value
        // is passed to the callback.
        model.loadCart(body, new PresenterLifecycle() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onBegin() {
                getShoppingCartBean();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().showToast(errorMessage);
                }
            }

            @Override
            public void onFinish() {
                //关闭加载动画
                getView().hideLoading();
            }
        });

    }

    /**
     * 获取购物车
     */
    public void getShoppingCartBean() {
        if (model != null) {
            // The bean is passed even when null; the fragment's showShoppingCart treats null as an
            // empty cart.
            getView().showShoppingCart(model.getCartBean());
        }
    }

    /**
     * 判断是否可以升级下单
     *
     * @return true, 表示可以升级下单
     */
    public boolean isCanUpgrade() {
        if (model != null && model.getCartBean() != null) {
            return model.getCartBean().isCanUpgrade();
        }
        return false;
    }

    /**
     * 获取升级下单文案
     */
    public String getUpgradeText2() {
        // A null upgrade text becomes an empty string, so the upgrade dialog never receives null.
        if (model != null && model.getCartBean() != null && model.getCartBean().getUpgradeText() != null) {
            return model.getCartBean().getUpgradeText();
        }
        return "";
    }

    /**
     * 设置红包id
     */
    public void setRedPacketId(int redPacketId) {
        if (model != null) {
            model.setRedPacketId(redPacketId);
        }
    }

    /**
     * 获取红包id
     */
    public int getRedPacketId() {
        return model != null ? model.getRedPacketId() : 0;
    }

    /**
     * 升级下单
     */
    public void upgradeAndCheckout(String checkedSkuJson) {
        // In the fragment, showMessage only makes the loading view visible and does not display
        // this text.
        getView().showMessage("正在升级当中...", false);
        model.mergeCheckout(checkedSkuJson, new ShoppingCartCallback<String>() {

            @Override
            public void onBegin() {

            }

            @Override
            public void onData(String orderId) {
                // On success the returned order id, not the SKU JSON, goes to order confirmation
                // together with the stored red packet id.
                OrderRouter.navigateToOrderConfirm(orderId, model.getRedPacketId());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                getView().showToast(errorMessage);
            }

            @Override
            public void onFinish() {
                //关闭加载动画
                getView().hideLoading();
            }

            @Override
            public Lifecycle getLifecycle() {
                // Ties the callback to the lifecycle that the view exposes through getViewLifecycle.
                return getView().getViewLifecycle();
            }
        });
    }

    @Override
    public void attachView(ShoppingCartContract.View2 view) {
        super.attachView(view);
        // Registration needs getView() to be non-null, so it runs only after super.attachView has
        // stored the view.
        registerCartEvents();
    }
}
