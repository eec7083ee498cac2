package cn.jaldetor.freshmarket.module.base.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.jaldetor.basiclib.utils.StringUtils;

/**
 * 价格文本
 */
public class PriceTextView extends AppCompatTextView {

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a price in fen as yuan after the RMB sign, e.g. 1250 as "¥12.5".
     */
    public void setPriceWithRMB(long priceInCent) {
        setText("¥" + StringUtils.formatPrice(priceInCent));
    }
}
