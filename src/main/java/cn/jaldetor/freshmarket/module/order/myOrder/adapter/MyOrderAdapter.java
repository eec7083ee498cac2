/*
 * Shows the presenter's orders as list rows, reading the list from the presenter on every call
 * rather than keeping a copy. getView inflates a row or reuses a recycled one, caches its child
 * views in a ViewHolder, and then bindOrder fills them with the status title, pay price, product
 * thumbnails, date and status buttons. bindOrder also sets an optional compensation area that
 * holds either a delivery countdown or a coupon. bindCountDown is public, so the remaining time
 * can be rebound with the presenter's tick count subtracted. Tapping a row opens the order detail,
 * or the payment screen when the status is PENDING.
 */
package cn.jaldetor.freshmarket.module.order.myOrder.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.api.IApplicationDelegateService;
import cn.jaldetor.freshmarket.module.base.bean.Coupon;
import cn.jaldetor.freshmarket.module.base.bean.MyOrder;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.widgets.PriceTextView;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.route.OrderRouter;
import cn.jaldetor.freshmarket.module.order.myOrder.util.OrderStatusFormatter;
import cn.jaldetor.freshmarket.module.order.myOrder.c.MyOrderPresenter;
import cn.jaldetor.freshmarket.module.order.orderConfirm.view.OrderConfirmActivity;
import cn.jaldetor.freshmarket.module.order.widget.ItemClickLayout;
import cn.jaldetor.freshmarket.module.order.widget.OrderCountDownLayout;
import cn.jaldetor.freshmarket.module.order.widget.OrderStatusButtonLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    private final String tag = getClass().getSimpleName();
    private LayoutInflater inflater;
    private Activity activity;
    private MyOrderPresenter presenter;

    private int blackColor;
    private int redColor;
    private int whiteColor;

    private String rmbText;

    /**
     * Colors and the currency string are resolved once here, so each row bind reuses the stored
     * values.
     */
    public MyOrderAdapter(Activity activity, MyOrderPresenter presenter) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.presenter = presenter;

        blackColor = this.activity.getResources().getColor(R.color.black);
        redColor = this.activity.getResources().getColor(R.color.red_ff);
        whiteColor = this.activity.getResources().getColor(R.color.white);
        rmbText = this.activity.getResources().getString(R.string.order_RMB);
    }

    /**
     * Delegates to the presenter's list, so the row count follows that list whenever the adapter
     * is asked again.
     */
    @Override
    public int getCount() {
        return getOrders().size();
    }

    /**
     * Relies on List.get, so a position outside the presenter's list throws
     * IndexOutOfBoundsException.
     */
    public MyOrder getOrder(int pos) {
        return getOrders().get(pos);
    }

    @Override
    public Object getItem(int pos) {
        return getOrder(pos);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not stable when orders
        // move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view, and its views are looked up
        // once into a ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_item_my_order, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.containerLayout = (ItemClickLayout) convertView.findViewById(R.id
                    .ll_my_order_content_container);
            viewHolder.productImgs = (RecyclerView) convertView.findViewById(R.id
                    .rv_order_detail_product_imgs);
            viewHolder.priceView = (PriceTextView) convertView.findViewById(R.id.tv_order_detail_price);
            viewHolder.cardCostDoc = (TextView) convertView.findViewById(R.id.tv_card_cost_doc);

            viewHolder.statusButtons = (OrderStatusButtonLayout) convertView.findViewById(R.id.osb_layout);
            viewHolder.countDownLayout = (OrderCountDownLayout) convertView.findViewById(R.id.cv_order_count_down_layout);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.productImgs.setLayoutManager(layoutManager);
            viewHolder.productAdapter = new ProductImageAdapter(activity);
            viewHolder.productImgs.setAdapter(viewHolder.productAdapter);
            // The holder is stored under a keyed tag so that the plain tag set below can hold the
            // position without replacing it.
            convertView.setTag(R.id.order_list_item, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.order_list_item);
        }
        // The plain tag is overwritten with the current position on every bind, including for
        // recycled rows.
        convertView.setTag(position);

        MyOrder order = getOrder(position);
        bindOrder(viewHolder, order);
        // Runs after bindOrder and passes the presenter's current status along with the order.
        viewHolder.statusButtons.setOrderStatus(order, presenter.getStatus());
        return convertView;
    }

    /**
     * A null holder or order leaves the row untouched, so a recycled row would keep its previous
     * content.
     */
    public void bindOrder(ViewHolder viewHolder, final MyOrder order) {
        if (viewHolder != null && order != null) {

            //bind order title  and time
            viewHolder.countDownLayout.setOrderTitleStatus(OrderStatusFormatter.getStatusText(order.status));

            // -1 marks a missing price area; bindPrice hides the price for any negative value.
            int payPrice = -1;
            if (order.priceArea != null)
                payPrice = order.priceArea.payPrice;

            // Orders of type 5 show no price, and further down they also get no compensation area.
            if (order.orderType != 5)
                bindPrice(payPrice, viewHolder);
            else
                viewHolder.priceView.setVisibility(View.GONE);
            applyStatusStyle(order.status, viewHolder);
            // The thumbnails are replaced on each bind, and the notify call makes the reused
            // RecyclerView redraw them.
            viewHolder.productAdapter.setImageUrls(order.getAllProductImgs());
            viewHolder.productAdapter.notifyDataSetChanged();

            // The listener captures this bind's final order and is rebuilt on every bind, so a
            // recycled row never opens the order it showed before.
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The status is compared case-insensitively; any status other than PENDING
                    // opens the detail screen with both flags false.
                    if (!order.status.equalsIgnoreCase("PENDING")) {
                        OrderRouter.navigateToOrderDetail(order.id, false, false);
                    } else {
                        navigateToPay(order);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            };

            // The row layout forwards its click to the shared listener, and the tracing enter/exit
            // calls wrap that call.
            viewHolder.containerLayout.setOnLayoutClickListener(new ItemClickLayout.OnLayoutClickListener() {
                @Override
                public void onLayoutClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    listener.onClick(v);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            viewHolder.countDownLayout.setOrderDate(order.createdTime);
            viewHolder.countDownLayout.setChromeFlag(order.chromeTagImg);

            if (order.orderType != 5) {
                boolean showCountDown = false;
                boolean showCoupon = false;
                boolean needHideCountDown = true;
                // The countdown needs a chrome order that is SHIPPED or PAID, with positive
                // deliveryTime and overTime, and isGive false.
                if (order.isChrome()
                        && ("SHIPPED".equalsIgnoreCase(order.status)
                        || "PAID".equalsIgnoreCase(order.status))
                        && order.chromeInfo.deliveryTime > 0
                        && order.chromeInfo.overTime > 0
                        && !order.chromeInfo.isGive) {
                    showCountDown = true;
                }

                // The coupon needs a chrome order with a valid voucher, and either isGive true or
                // overTime <= 0 while PAID or SHIPPED. Example: a PAID order with overTime 0, a
                // valid voucher and isGive false gives showCountDown false and showCoupon true.
                if (order.isChrome()
                        && order.chromeInfo.voucher != null
                        && order.chromeInfo.voucher.isCouponValid()) {
                    if (order.chromeInfo.isGive
                            || (order.chromeInfo.overTime <= 0
                            && ("PAID".equalsIgnoreCase(order.status)
                            || "SHIPPED".equalsIgnoreCase(order.status)))) {
                        showCoupon = true;
                    }
                }

                // The compensation area stays visible as soon as either flag is set.
                if (showCountDown || showCoupon) {
                    needHideCountDown = false;
                }

                if (needHideCountDown) {
                    viewHolder.countDownLayout.setCompensationContainerVisible(View.GONE);
                } else {
                    viewHolder.countDownLayout.setCompensationContainerVisible(View.VISIBLE);
                    viewHolder.countDownLayout.setCompensationHint(order.chromeInfo.promptMessage);
                    if (showCountDown) {
                        // Remaining time is overTime minus the presenter's tick count. For
                        // example, 600 - 120 passes 480; once the ticks reach overTime,
                        // bindCountDown falls back to the coupon.
                        bindCountDown(viewHolder, order, order.chromeInfo.overTime - presenter.getTickCount());
                    } else {
                        viewHolder.countDownLayout.setCountDownLayoutVisible(View.GONE);
                    }

                    // The two flags cannot both be true, because the countdown needs overTime > 0
                    // and isGive false, while the coupon needs isGive true or overTime <= 0. So
                    // when a countdown is shown, the coupon container stays as bindCountDown set
                    // it.
                    if (showCoupon) {
                        bindCoupon(viewHolder, order);
                    } else if (!showCountDown) {
                        viewHolder.countDownLayout.setCouponContainerVisible(View.GONE);
                    }
                }
            } else
                viewHolder.countDownLayout.setCompensationContainerVisible(View.GONE);
        }
    }


    /**
     * Fills in the coupon, then shows the coupon container in place of the countdown. A null
     * voucher leaves visibility unchanged.
     */
    private void bindCoupon(ViewHolder viewHolder, MyOrder order) {
        if (order.chromeInfo.voucher != null) {
            bindCouponDetail(viewHolder, order);
            viewHolder.countDownLayout.setCountDownLayoutVisible(View.GONE);
            viewHolder.countDownLayout.setCouponContainerVisible(View.VISIBLE);
        }
    }

    private void bindCouponDetail(ViewHolder viewHolder, MyOrder order) {
        viewHolder.countDownLayout.setCouponType(order.chromeInfo.voucher.vocherTypeName);
        // giveType 0 passes preferentialPrice as it is. Any other giveType passes the sized text
        // from buildCouponPriceText. Both hide the hint.
        if (order.chromeInfo.voucher.giveType == 0)
        {
            viewHolder.countDownLayout.setCouponPrice(order.chromeInfo.voucher.preferentialPrice);
            viewHolder.countDownLayout.setCouponEndTime(order.chromeInfo.voucher.content);
            viewHolder.countDownLayout.setCouponHintVisible(View.GONE);
        } else {
            viewHolder.countDownLayout.setCouponPrice(buildCouponPriceText(order));
            viewHolder.countDownLayout.setCouponEndTime(order.chromeInfo.voucher.content);
            viewHolder.countDownLayout.setCouponHintVisible(View.GONE);
        }
    }

    /**
     * countDownTime uses the same units as deliveryTime. Progress is deliveryTime minus the time
     * remaining: with deliveryTime 1800 and 480 remaining, max is 1800 and progress is 1320. A
     * non-positive time switches to a valid coupon, or otherwise hides the whole compensation
     * area.
     */
    public void bindCountDown(ViewHolder viewHolder, MyOrder order, int countDownTime) {
        if (countDownTime > 0) {
            viewHolder.countDownLayout.setCountDownMaxTime(order.chromeInfo.deliveryTime);
            viewHolder.countDownLayout.setCountDownProgress(order.chromeInfo.deliveryTime - countDownTime);
            viewHolder.countDownLayout.setRemainingTime(countDownTime);
            viewHolder.countDownLayout.setCountDownLayoutVisible(View.VISIBLE);
            viewHolder.countDownLayout.setCouponContainerVisible(View.GONE);
        } else {
            Coupon coupon = order.chromeInfo.voucher;
            if (coupon != null && coupon.isCouponValid()) {
                viewHolder.countDownLayout.setCountDownLayoutVisible(View.GONE);
                viewHolder.countDownLayout.setCouponContainerVisible(View.VISIBLE);
                // The coupon is already known to be valid at this point, so this branch always
                // binds its details.
                bindCouponIfValid(viewHolder, order);

                viewHolder.countDownLayout.setCompensationHint(order.chromeInfo.promptMessage);

            } else {
                viewHolder.countDownLayout.setCompensationContainerVisible(View.GONE);
            }
        }
    }

    /**
     * Hides the whole compensation area when the voucher is null or invalid, and otherwise fills
     * in the coupon details.
     */
    private void bindCouponIfValid(ViewHolder viewHolder, MyOrder order) {
        if (order.chromeInfo.voucher != null) {
            if (order.chromeInfo.voucher.isCouponValid()) {
                bindCouponDetail(viewHolder, order);
            } else {
                viewHolder.countDownLayout.setCompensationContainerVisible(View.GONE);
            }
        } else {
            viewHolder.countDownLayout.setCompensationContainerVisible(View.GONE);
        }
    }

    /**
     * Records the entry label on the delegate service found through an ARouter path, then opens
     * payment. The constructor's activity must be a FragmentActivity, or the cast throws. The
     * request code is the ordinal of the toOrderPayOther enum constant.
     */
    public void navigateToPay(MyOrder order) {
        ((IApplicationDelegateService) ARouter.getInstance().build("/base/application_delegate_service").navigation()).setPreSeat("我的订单");
        OrderRouter.navigateToOrderPay((FragmentActivity) activity,
                order.id, 1, OrderConfirmActivity.REQ_CODE.toOrderPayOther.ordinal());
    }

    @NonNull
    private SpannableString buildCouponPriceText(MyOrder order) {

        // The first character gets 32dp and the rest get 40dp (the true flag means dip units). For
        // a four-character text, index 0 is 32 and indices 1–3 are 40.
        String value =StringUtils.formatPrice(order.chromeInfo.voucher.preferentialPrice);
        SpannableString spannable = new SpannableString(value);
        spannable.setSpan(new AbsoluteSizeSpan(32, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(40, true), 1, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannable;
    }

    /**
     * PENDING gets a red price. Every other status, canceled ones included, gets black. Alpha is
     * always 1.
     */
    private void applyStatusStyle(String status, ViewHolder viewHolder) {

        if ("PENDING".equalsIgnoreCase(status)) {
            applyTextStyle(viewHolder, redColor, View.VISIBLE, View.GONE, 1);
        } else if ("CANCELED".equalsIgnoreCase(status)
                || "PAID_CANCELED".equalsIgnoreCase(status)) {
            applyTextStyle(viewHolder, blackColor, View.GONE, View.VISIBLE, 1);
        } else {
            applyTextStyle(viewHolder, blackColor, View.GONE, View.VISIBLE, 1);
        }
    }


    /**
     * A zero price is still shown, and only negative values hide it. The card cost text is hidden
     * in every case.
     */
    private void bindPrice(int payPrice, ViewHolder viewHolder) {
        if (payPrice >= 0) {
            viewHolder.priceView.setVisibility(View.VISIBLE);
            viewHolder.priceView.setPriceWithRMB(payPrice);
        } else {
            viewHolder.priceView.setVisibility(View.GONE);
        }

        viewHolder.cardCostDoc.setVisibility(View.GONE);
    }

    /**
     * Sets the price color and the alpha of both the row container and the price view.
     */
    private void applyTextStyle(ViewHolder viewHolder, int textColor,
                                int p_visibility, int s_visibility, float alpha) {
        viewHolder.priceView.setTextColor(textColor);
        viewHolder.containerLayout.setAlpha(alpha);
        viewHolder.priceView.setAlpha(alpha);
    }

    public List<MyOrder> getOrders() {
        return presenter.getOrders();
    }

    /**
     * Holds the child views looked up once per inflated row and reused while the row is recycled.
     */
    public static class ViewHolder {
        public ItemClickLayout containerLayout;
        public RecyclerView productImgs;
        public PriceTextView priceView;
        public TextView cardCostDoc;
        public ProductImageAdapter productAdapter;

        public OrderStatusButtonLayout statusButtons;
        public OrderCountDownLayout countDownLayout;
    }
}
