/*
 * Renders the price block of a product detail page: a tag label, the formatted price and an
 * optional earnings line. bindPrice is the only entry point. It first sets the stroke weight of
 * the price text, then prefers the VIP price over the non-VIP one. It styles the tag from the
 * chosen price's name and colours, and finally shows or hides the earnings text. Both format
 * strings are read once at construction and reused on every bind.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.base.bean.PricePro;
import cn.jaldetor.freshmarket.module.product.common.DisplayUtils;

public class ProductDetailPriceView extends RelativeLayout {

    /**
     * Resource format string that takes the formatted earnings amount as its one argument.
     */
    private String earnMoneyFormat;
    /**
     * Resource format string that takes the formatted price as its one argument.
     */
    private String priceFormat;
    private TextView newUserTagView;
    private TextView profitView;
    private TextView downPriceView;

    public ProductDetailPriceView(final Context context) {
        this(context, null);
    }

    public ProductDetailPriceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_detail_layout_price_view, this);
        initViews();
    }

    private void initViews() {
        priceFormat = getResources().getString(R.string.product_price);
        earnMoneyFormat = getResources().getString(R.string.product_earn_money_format);
        newUserTagView = findViewById(R.id.tv_new_user_tag);
        downPriceView = findViewById(R.id.tv_down_price);
        profitView = findViewById(R.id.tv_profit);
    }

    /**
     * positive selects the stroke weight: 1 gives a 0.5 stroke, while 0 and every other value give
     * 1.5. A null price makes the view INVISIBLE, so it keeps its space in the parent, and the
     * previous texts stay in place.
     */
    public void bindPrice(PricePro price, int downEarnMoney, int positive) {
        if (positive == 0) {
            setTextStroke(downPriceView, 1.5f);
        } else if (positive == 1) {
            setTextStroke(downPriceView, 0.5f);
        } else {
            setTextStroke(downPriceView, 1.5f);
        }
        if (price == null) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            PricePro.Price noVipPrice = price.getNoVip();
            PricePro.Price vipPrice = price.getVip();
            // The VIP price wins whenever it is present; the non-VIP branch runs only when vip is
            // null.
            if (vipPrice != null) {
                if (!StringUtils.isEmptyString(vipPrice.name)) {
                    newUserTagView.setText(vipPrice.name);
                    newUserTagView.setVisibility(VISIBLE);
                } else {
                    newUserTagView.setVisibility(GONE);
                }
                // If either colour is 0, the default drawable is used. Both colours must be
                // non-zero for the custom rounded background.
                if (vipPrice.getBgColor() == 0 || vipPrice.borderColor == 0) {
                    newUserTagView.setBackgroundResource(R.drawable.product_shape_2_ffeeee_ff9697);
                } else {
                    // The corner radius is 2dp, converted to pixels and truncated to an int.
                    final int radius = (int) DimenUtils.dpToPx(2);
                    ViewCompat.setBackground(newUserTagView, DisplayUtils.createRoundedBackground(radius, vipPrice.bgColor, vipPrice.borderColor));
                }
                downPriceView.setText(String.format(priceFormat, StringUtils.formatPrice(vipPrice.getPrice())));
            } else if (noVipPrice != null) {
                if (!StringUtils.isEmptyString(noVipPrice.name)) {
                    newUserTagView.setText(noVipPrice.name);
                    newUserTagView.setVisibility(VISIBLE);
                } else {
                    newUserTagView.setVisibility(GONE);
                }
                if (noVipPrice.getBgColor() == 0 || noVipPrice.borderColor == 0) {
                    newUserTagView.setBackgroundResource(R.drawable.product_shape_2_ffeeee_ff9697);
                } else {
                    final int radius = (int) DimenUtils.dpToPx(2);
                    ViewCompat.setBackground(newUserTagView, DisplayUtils.createRoundedBackground(radius, noVipPrice.bgColor, noVipPrice.borderColor));
                }
                downPriceView.setText(String.format(priceFormat, StringUtils.formatPrice(noVipPrice.getPrice())));
            } else {
                // With neither price present, the tag keeps whatever text, visibility and
                // background the previous bind left.
                downPriceView.setText("");
            }
            // Zero or a negative amount hides the earnings line; any positive amount is formatted
            // and shown.
            if (downEarnMoney > 0) {
                String money = String.format(earnMoneyFormat, String.valueOf(StringUtils.formatPrice(downEarnMoney)));
                profitView.setText(money);
                profitView.setVisibility(VISIBLE);
            } else {
                profitView.setVisibility(GONE);
            }
        }
    }

    /**
     * FILL_AND_STROKE draws an outline over the filled glyphs, so a larger width renders the price
     * heavier. The change is made on the view's own paint and persists for later draws.
     */
    private void setTextStroke(TextView descView, float strokeWidth) {
        if (descView != null) {
            final TextPaint textPaint = descView.getPaint();
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(strokeWidth);
        }
    }
}
