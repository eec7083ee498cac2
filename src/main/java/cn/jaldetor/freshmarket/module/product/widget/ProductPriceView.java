/*
 * Shows a product's price in up to two price text views, one fed from the VIP price and one from
 * the non-VIP price, plus a VIP tag with a background image loaded from a URL. setPricePro decides
 * which prices appear, and setVipTag fills and styles the tag. setShow toggles an enabled flag;
 * while it is off, setPricePro does nothing. The RMB format string is read once at construction
 * and passed into every price bind.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.base.bean.PricePro;
import cn.jaldetor.freshmarket.module.product.bean.VipTag;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.lib.image.c.DrawableViewTarget;

public class ProductPriceView extends RelativeLayout {

    private String rmbFormat;
    private PriceSpanableTextView vipPriceView;
    private PriceSpanableTextView noVipPriceView;
    private TextView vipTagView;
    /**
     * While this is false, setPricePro returns without touching the price views.
     */
    private boolean enabled = true;

    public ProductPriceView(Context context) {
        this(context, null);
    }

    public ProductPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_homepage_price_view, this, true);
        initView();
    }

    private void initView() {
        vipPriceView = findViewById(R.id.tv_vip_price);
        noVipPriceView = findViewById(R.id.tv_no_price);
        rmbFormat = getResources().getString(R.string.product_RMB);
        vipTagView = findViewById(R.id.tv_vip_tag);
    }

    /**
     * With both prices present, the non-VIP price goes to noVipPriceView and the VIP price to
     * vipPriceView. With only one present, it goes to vipPriceView and noVipPriceView is hidden.
     * With neither present, bindPrice also hides vipPriceView, so no price shows. A null pricePro
     * changes nothing.
     */
    public void setPricePro(PricePro pricePro) {
        if (pricePro == null) {
            return;
        }
        if (!enabled) {
            return;
        }

        if (pricePro.getNoVip() != null && pricePro.getVip() != null) {
            bindPrice(pricePro.getNoVip(), noVipPriceView);
            bindPrice(pricePro.getVip(), vipPriceView);
        } else {
            PricePro.Price price = pricePro.getVip();
            if (price == null) {
                price = pricePro.getNoVip();
            }
            bindPrice(price, vipPriceView);
            noVipPriceView.setVisibility(GONE);
        }
    }

    public void setVipLevel(int vipLevel) {

    }

    public void setVipTag(VipTag vipTag) {
        // A null tag or an empty name hides the tag and skips the image request.
        if (vipTag == null || StringUtils.isEmptyString(vipTag.getName())) {
            vipTagView.setVisibility(View.GONE);
            return;
        }
        vipTagView.setVisibility(View.VISIBLE);
        vipTagView.setText(vipTag.getName());
        vipTagView.setTextColor(vipTag.getNameColor());
        if (getContext() != null) {
            // The loaded image becomes the tag's background rather than its content, so a custom
            // view target receives it. The request uses the application context.
            ImageLoader.with(getContext().getApplicationContext())
                    .setUrl(vipTag.getBgImage())
                    .intoViewTarget(new DrawableViewTarget<TextView>(vipTagView) {
                        @Override
                        public void onResourceReady2(@NonNull Drawable drawable) {
                            setViewBackground(vipTagView, drawable);
                        }

                        @Override
                        public void onLoadCleared2(@NonNull Drawable placeholder) {
                            setViewBackground(vipTagView, placeholder);
                        }
                    });
        }
    }

    /**
     * setBackground exists from API 16 (JELLY_BEAN); older versions fall back to
     * setBackgroundDrawable.
     */
    private void setViewBackground(TextView view, Drawable drawable) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * A null price hides the target view. Otherwise PriceSpanableTextView builds the text from the
     * RMB format, the price value, the price colour (passed for both colour arguments) and the
     * show type.
     */
    private void bindPrice(PricePro.Price price, PriceSpanableTextView textView) {
        if (price != null) {
            textView.setPriceText("", 0, rmbFormat, 0, price.price, 0, price.getColor(), price.getColor(), price.show_type);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
    }

    /**
     * Only a change of state acts: showing sets VISIBLE and hiding sets GONE.
     */
    public void setShow(boolean show) {
        if (enabled != show) {
            enabled = show;
            if (enabled) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

}
