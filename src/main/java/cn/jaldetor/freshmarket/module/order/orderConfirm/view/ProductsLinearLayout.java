/*
 * A LinearLayout for product rows that reads two pixel sizes and two colours from resources when
 * it is built. Its callers set a fail-notice click listener and an item-clickable flag, which
 * starts as true.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.jaldetor.freshmarket.module.order.R;

public class ProductsLinearLayout extends LinearLayout {

    private int secondPromotionHeight;

    private View.OnClickListener failNoticeListener;

    /**
     * Colours are read in field initialisers, which run after the LinearLayout constructor has
     * returned, so getResources() already works here.
     */
    private int redColor = getResources().getColor(R.color.red_ff);

    private int grayColor = getResources().getColor(R.color.order_color_888888);
    private int decIconHeight;

    private boolean itemClickable = true; // 是否可点击

    public ProductsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        secondPromotionHeight = context.getResources().getDimensionPixelSize(R.dimen.order_second_promotion_height);
        decIconHeight = getResources().getDimensionPixelSize(R.dimen.order_product_dec_icon_height);
    }

    public void setFailNoticeOnClickListener(View.OnClickListener listener) {
        failNoticeListener = listener;
    }

    /**
     * 设置item是否可点击
     */
    public void setItemClickable(boolean clickable) {
        itemClickable = clickable;
    }
}
