/*
 * Renders the cart's price breakdown as a vertical stack of inflated rows and rebuilds all of them
 * each time a list is set. The type string of each item picks its row: redPacket and coupon items
 * become tappable rows with an icon and an arrow, freight items add nothing, and every other type,
 * payPrice included, becomes a plain title, subtitle and amount row. A tap on the count area of a
 * coupon row reports that item's type to the listener set through setSkipToCouponListListener, if
 * there is one.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.widgets.PriceTextView;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.AbsDisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 价格明细（购物车）
 */

public class PriceAreaLinearLayout extends LinearLayout {
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    private CouponListListener couponListener;

    /**
     * This is the only constructor, so the view can only be built with an AttributeSet, as when it
     * is inflated from a layout.
     */
    public PriceAreaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    /**
     * 价格明细
     */
    public void setShoppingCartPriceArea(List<? extends AbsDisplayList> list) {
        // Clearing first means each call replaces the rows instead of appending to them; an empty
        // list leaves the layout empty.
        removeAllViews();
        if (!CommonUtils.isCollectionEmpty(list)) {
            for (AbsDisplayList item : list) {
                if (item != null) {
                    // getType() must not be null, because switching on a null String throws
                    // NullPointerException.
                    switch (item.getType()) {
                        case "payPrice":
                            addView(createPriceView(item));
                            break;
                        case "redPacket":
                        case "coupon":
                            addView(createCouponView(item));
                            break;
                        // Freight items produce no row at all.
                        case "freight":
                            break;
                        default:
                            addView(createPriceView(item));
                            break;
                    }
                }
            }
        }
    }

    /**
     * 创建展示价格页面
     */
    private View createPriceView(AbsDisplayList item) {
        // The layout is inflated with this as parent for its layout params but is not attached,
        // since attachToRoot is false; the caller's addView attaches it.
        View priceView = inflater.inflate(R.layout.order_shoppingcart_item_price_fee, this, false);

        TextView hintTv = priceView.findViewById(R.id.tv_price_area_hint);
        TextView msgTv = priceView.findViewById(R.id.tv_price_area_msg);
        PriceTextView priceTv = priceView.findViewById(R.id.ptv_price_area_value);

        // A null or empty title is shown as empty text.
        hintTv.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        hintTv.setTextColor(CommonUtils.opaqueColor(item.getTitleColor()));
        msgTv.setText(TextUtils.isEmpty(item.getSubTitle()) ? "" : item.getSubTitle());
        priceTv.setText(TextUtils.isEmpty(item.getAmountText()) ? "" : item.getAmountText());
        priceTv.setTextColor(CommonUtils.opaqueColor(item.getAmountColor()));

        return priceView;
    }

    /**
     * 创建优惠券跳转页面视图
     */
    private View createCouponView(final AbsDisplayList item) {
        View couponView = inflater.inflate(R.layout.order_shoppingcart_item_coupon, this, false);

        // 红包/优惠券icon
        ImageView couponIcon = couponView.findViewById(R.id.iv_coupon);
        // 标题
        TextView hintTv = couponView.findViewById(R.id.tv_coupon_title);
        LinearLayout countLayout = couponView.findViewById(R.id.ll_coupon_hint);
        TextView countText = couponView.findViewById(R.id.tv_coupon_hint);
        // 箭头
        ImageView arrowView = couponView.findViewById(R.id.iv_coupon_toright);

        // The placeholder and the error image are both the app logo, so a row with a missing or
        // failing icon URL still shows an image.
        ImageLoader.with(couponIcon)
                .setUrl(item.getIcon())
                .setPlaceholderResId(R.drawable.icon_logo)
                .setErrorResId(R.drawable.icon_logo)
                .into(couponIcon);

        hintTv.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        hintTv.setTextColor(CommonUtils.opaqueColor(item.getTitleColor()));
        countText.setText(TextUtils.isEmpty(item.getAmountText()) ? "" : item.getAmountText());
        countText.setTextColor(CommonUtils.opaqueColor(item.getAmountColor()));

        // The cast requires every redPacket or coupon item to be a DisplayList; any other
        // AbsDisplayList subclass throws ClassCastException here.
        int arrowType = ((DisplayList) item).getArrowType();
        // Arrow type 1 picks the pink arrow, and any other value picks the order-style arrow.
        if (1 == arrowType) {
            arrowView.setImageDrawable(getResources().getDrawable(R.drawable.order_ic_to_right_pink));
        } else {
            arrowView.setImageDrawable(getResources().getDrawable(R.drawable.order_ic_to_right_order));
        }

        // Only the count area takes clicks, not the whole row.
        countLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for NBS click tracing.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (couponListener != null) {
                    // The final parameter is captured, so each row reports its own type, redPacket
                    // or coupon.
                    couponListener.onSkipToCouponList(item.getType());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        return couponView;
    }

    /**
     * Passing null switches navigation off, and taps then do nothing.
     */
    public void setSkipToCouponListListener(CouponListListener listener) {
        couponListener = listener;
    }

    public interface CouponListListener {
        void onSkipToCouponList(String couponType);
    }

}
