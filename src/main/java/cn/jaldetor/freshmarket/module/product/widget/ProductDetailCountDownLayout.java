/*
 * Shows a countdown banner on a product detail page; its icon, colors and optional seckill price
 * depend on the activity type and countdown status. updateCountDown decides visibility and which
 * resource set to use. setStyle applies five resources to the icon, banner background, outer
 * background, timer and notice text. setCountDownTime pushes remaining-time values into the
 * CountDownLayout. A null countdown info, or a type other than 1 or 2, hides the whole layout.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.TextViewUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetailBean;

public class ProductDetailCountDownLayout extends LinearLayout
{
    private TextView noticeView;
    private CountDownLayout countDownView;
    private View countDownLayout;
    private ImageView iconView;
    private TextView seckillPriceView;
    private View countDownBackground;

    public ProductDetailCountDownLayout(Context context)
    {
        this(context, null);
    }

    public ProductDetailCountDownLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.product_layout_detail_countdown, this, true);
        initViews();
    }

    private void initViews()
    {
        noticeView = (TextView) findViewById(R.id.tv_count_down_notice);
        countDownView = (CountDownLayout) findViewById(R.id.cdl_count_down);
        countDownLayout = findViewById(R.id.ll_count_down_layout);
        iconView = (ImageView) findViewById(R.id.iv_count_down_icon);
        seckillPriceView = (TextView) findViewById(R.id.tv_seckill_price);
        countDownBackground = findViewById(R.id.rl_count_down_layout);
    }

    public void updateCountDown(ProductDetailBean.CountDownInfo countDownInfo, int type, boolean hasPrice)
    {
        if (countDownInfo != null)
        {
            this.setVisibility(View.VISIBLE);
            // Type 2 uses the group resources with no price. Type 1 uses one resource set when
            // status is 2, and another set plus an optional price line for any other status.
            if (type == 2)
            {
                seckillPriceView.setVisibility(View.GONE);
                setStyle(R.drawable.product_icon_detail_group, R.drawable.product_bg_detail_group, R.color.color_fce5ff, R.drawable.product_shape_4_9013fe, R.color.color_9013fe);
            }
            else if (type == 1)
            {
                if (countDownInfo.getStatus() == 2)
                {
                    seckillPriceView.setVisibility(View.GONE);
                    setStyle(R.drawable.product_icon_detail_seckilling, R.drawable.product_shape_ff00d0_ff7d1f, R.color.color_ffe5e8, R.drawable.product_shape_4_ff4891, R.color.color_ff4891);
                }
                else
                {
                    // A price of 0 or less hides the price line. A positive value is formatted by
                    // StringUtils.formatPrice and inserted into the product_price format string.
                    if (countDownInfo.getSeckillPrice() > 0)
                    {
                        String format = getResources().getString(R.string.product_price);
                        seckillPriceView.setText(String.format(format, StringUtils.formatPrice(countDownInfo.getSeckillPrice())));
                        seckillPriceView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        seckillPriceView.setVisibility(View.GONE);
                    }
                    setStyle(R.drawable.product_icon_detail_limite_seckill, R.drawable.product_bg_detail_seckill_not_start, R.color.color_dbfdef, R.drawable.product_shape_4_028a4c, R.color.color_028a4c);
                }
            }
            else
            {
                // Unknown types hide the layout, but the notice text below is still set.
                setVisibility(View.GONE);
            }
            // Runs for every non-null countDownInfo, whatever branch was taken above.
            TextViewUtils.setText(noticeView, countDownInfo.getCountdownDesc());

        }
        else
        {
            setVisibility(View.GONE);
        }
    }

    private void setStyle(int icon, int countDownBg, int countDownBGColor, int timeBG, int timeColor)
    {
        // An icon id of 0 clears and hides the icon; each call from updateCountDown passes a real
        // drawable id.
        if (icon == 0)
        {
            ViewCompat.setBackground(iconView, null);
            iconView.setVisibility(View.GONE);
        }
        else
        {
            iconView.setVisibility(VISIBLE);
            ViewCompat.setBackground(iconView, ContextCompat.getDrawable(getContext(), icon));
        }

        ViewCompat.setBackground(countDownLayout, ContextCompat.getDrawable(getContext(), countDownBg));
        // timeBG and timeColor style the timer, and timeColor also colors the notice text so the
        // two match.
        countDownView.setDrawableAndColor(timeBG, timeColor);
        // countDownBGColor is a color resource applied as a solid color, unlike countDownBg, which
        // is a drawable.
        countDownBackground.setBackgroundColor(ContextCompat.getColor(getContext(), countDownBGColor));
        noticeView.setTextColor(ContextCompat.getColor(getContext(), timeColor));
    }

    /**
     * Values pass straight through to the timer view in the same order, with no conversion here.
     */
    public void setCountDownTime(long day, long hours, long minutes, long millisecond)
    {
        countDownView.updateTime(day, hours, minutes, millisecond);
    }
}
