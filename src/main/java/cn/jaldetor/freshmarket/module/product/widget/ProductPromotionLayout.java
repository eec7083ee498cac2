/*
 * Shows a promotion title and an optional profit line on a product detail page. setPromotion sets
 * both and hides the profit view when its text is empty.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;

public class ProductPromotionLayout extends LinearLayout {

    private TextView titleView;
    private TextView profitView;
    private String earnMoneyFormat;

    public ProductPromotionLayout(Context context) {
        this(context, null);
    }

    public ProductPromotionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_detail_layout_promotion, this);
        initView();
    }

    private void initView() {
        titleView = findViewById(R.id.tv_promotion_title);
        profitView = findViewById(R.id.tv_profit);
        earnMoneyFormat = getResources().getString(R.string.product_earn_money_format);
    }

    /**
     * The title is set as given, null included. The profit string is shown verbatim, so any
     * formatting must come from the caller; for example, null or an empty string hides the profit
     * view.
     */
    public void setPromotion(final String promotionTiltle, final String profit) {
        titleView.setText(promotionTiltle);
        if (!StringUtils.isEmptyString(profit)) {
            profitView.setText(profit);
            profitView.setVisibility(VISIBLE);
        } else {
            profitView.setVisibility(GONE);
        }
    }

}
