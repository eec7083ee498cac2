/*
 * Vertical layout of two TextViews built in code: a price line in a fixed highlight colour and a
 * promotion line. setPrice picks the vip price when present, else the non-vip one, and prefixes ¥.
 * setPromotionInfo hides the second line for non-promotion items, or fills it with the earning,
 * sales and spread text.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.bean.PricePro;

/**
 * 首页商品价格: the price (vip price when there is one, else the normal one) and, for promotion
 * rows, the earning, sales volume and spread counts.
 */
public class HomePageProductPriceView extends LinearLayout {

    private TextView priceText;
    private TextView promotionText;

    public HomePageProductPriceView(Context context) {
        this(context, null);
    }

    public HomePageProductPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        priceText = new TextView(context);
        priceText.setTextColor(0xFFFF4891);
        promotionText = new TextView(context);
        addView(priceText);
        addView(promotionText);
    }

    public void setPrice(PricePro pricePro) {
        // A null PricePro, or no vip and no non-vip price, leaves the line empty rather than
        // showing a bare ¥.
        PricePro.Price price = pricePro == null ? null : (pricePro.getVip() != null ? pricePro.getVip() : pricePro.getNoVip());
        priceText.setText(price == null ? "" : "¥" + StringUtils.formatPrice(price.getPrice()));
    }

    public void setPromotionInfo(boolean isPromotion, int earnMoney, String salesVolumeMsg, String spreadNumMsg) {
        if (!isPromotion) {
            // GONE, not INVISIBLE, so the view shrinks to the price line alone.
            promotionText.setVisibility(GONE);
            return;
        }
        promotionText.setVisibility(VISIBLE);
        // Null messages become empty text but the separating spaces stay; with both null the line
        // is "赚¥", the formatted earning and two trailing spaces.
        promotionText.setText("赚¥" + StringUtils.formatPrice(earnMoney) + " " + StringUtils.nullToEmpty(salesVolumeMsg)
                + " " + StringUtils.nullToEmpty(spreadNumMsg));
    }
}
