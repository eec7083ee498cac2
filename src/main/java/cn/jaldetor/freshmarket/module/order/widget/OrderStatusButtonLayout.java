/*
 * Rebuilds its buttons on each setOrderStatus call and hides itself when no button applies; each
 * button's click either calls the server directly (cancel, buy again) or opens another page
 * through OrderRouter. Server answers are reported with a toast, and the buttons are not changed
 * here after a cancel.
 */
package cn.jaldetor.freshmarket.module.order.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.net.CallbackObserver;
import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.base.bean.MyOrder;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.api.OrderApiManager;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamOrderCancel;
import cn.jaldetor.freshmarket.module.order.orderConfirm.view.OrderConfirmActivity;
import cn.jaldetor.freshmarket.module.order.orderDetail.request.EmptyRequest;
import cn.jaldetor.freshmarket.module.order.route.OrderRouter;
import cn.jaldetor.freshmarket.module.order.shoppingcart.api.ShoppingCartApiManager;
import cn.jaldetor.freshmarket.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartAddBean;

import com.alibaba.android.arouter.launcher.ARouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The action buttons of an order row, chosen by the order's status: an unpaid order can be
 * cancelled or paid, a closed one bought again, and on the after-sale tab (status 7) a finished
 * one offers a refund. A cancel posts EmptyRequest, which reloads the order lists.
 */
public class OrderStatusButtonLayout extends LinearLayout {

    public OrderStatusButtonLayout(Context context) {
        this(context, null);
    }

    public OrderStatusButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // END gravity packs the buttons to the right, in the order they are added.
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    public void setOrderStatus(final MyOrder order, int tabStatus) {
        // Clearing first lets a recycled row be bound to another order without keeping the old
        // buttons.
        removeAllViews();
        String status = order.status;
        // Status checks ignore case and their order matters: a FINISHED order gets the refund
        // button only on tab 7, and on any other tab it falls through to buy again. A PAID or
        // SHIPPED order gets no button, and a null status gets buy again because equalsIgnoreCase
        // with null is always false.
        if ("PENDING".equalsIgnoreCase(status)) {
            addButton(R.string.order_cancel_order, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(order);
                }
            });
            addButton(R.string.order_go_pay, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs the view's context to be a FragmentActivity, or the cast throws when
                    // tapped; the refund button below likewise needs an Activity.
                    OrderRouter.navigateToOrderPay((FragmentActivity) getContext(), order.id, 1,
                            OrderConfirmActivity.REQ_CODE.toOrderPayOther.ordinal());
                }
            });
        } else if (tabStatus == 7 && "FINISHED".equalsIgnoreCase(status)) {
            addButton(R.string.order_apply_refund, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderRouter.navigateToRefundProductList((Activity) getContext(), String.valueOf(order.id), 0);
                }
            });
        } else if (!"PAID".equalsIgnoreCase(status) && !"SHIPPED".equalsIgnoreCase(status)) {
            addButton(R.string.order_buy_again, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyAgain(order);
                }
            });
        }
        // GONE rather than INVISIBLE, so a row without actions keeps no empty space.
        setVisibility(getChildCount() == 0 ? GONE : VISIBLE);
    }

    /**
     * Buttons are plain TextViews, so their look comes from the shape background set here.
     */
    private void addButton(int textResId, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(textResId);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.order_shape_status_button);
        // 8 dp sets the vertical padding and the gap to the previous button; horizontal padding is
        // twice that, 16 dp.
        int padding = DimenUtils.dpToPx(8);
        button.setPadding(2 * padding, padding, 2 * padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = padding;
        button.setOnClickListener(listener);
        addView(button, params);
    }

    private void cancelOrder(MyOrder order) {
        RequestParamOrderCancel params = new RequestParamOrderCancel();
        params.setOrderId(order.id);
        params.setStatus(order.status);
        OrderApiManager.getOrderApi().requestOrderCancel(params)
                .compose(RxSchedulers.transformer)
                .subscribe(new CallbackObserver<String>(new BaseResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showText(getContext().getString(R.string.order_canceled));
                        EventBus.getDefault().post(new EmptyRequest());
                    }

                    @Override
                    public void onResult(int code, String msg) {
                        ToastUtil.showText(msg);
                    }
                }));
    }

    /**
     * Puts the order's products back into the cart and opens the cart tab.
     */
    private void buyAgain(MyOrder order) {
        // One request entry per ordered product with its sku and quantity; nationwide and the red
        // packet id keep the int default 0. With no products an empty list is still sent.
        List<ShoppingCartReqParam.SkusBean> skus = new ArrayList<>();
        if (order.products != null) {
            for (MyOrder.Item item : order.products) {
                ShoppingCartReqParam.SkusBean sku = new ShoppingCartReqParam.SkusBean();
                sku.setSku(item.sku);
                sku.setQuantity(item.quantity);
                skus.add(sku);
            }
        }
        ShoppingCartReqParam params = new ShoppingCartReqParam();
        params.setOperation("add");
        params.setSkus(skus);
        ShoppingCartApiManager.getShoppingCartApi().addShoppingCart(params)
                .compose(RxSchedulers.transformer)
                .subscribe(new CallbackObserver<ShoppingCartAddBean>(new BaseResponseCallback<ShoppingCartAddBean>() {
                    @Override
                    public void onSuccess(ShoppingCartAddBean data) {
                        // Runs only after the add call reports success, and navigates with this
                        // view's context.
                        ARouter.getInstance().build("/main/").withString("tab_name", "cart").navigation(getContext());
                    }

                    @Override
                    public void onResult(int code, String msg) {
                        ToastUtil.showText(msg);
                    }
                }));
    }
}
