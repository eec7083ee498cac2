package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;

public class FitWidthImageView extends ImageView {

    public FitWidthImageView(Context context) {
        super(context);
    }

    public FitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int fixedHeight;

    public void setFixedHeight(int height) {
        fixedHeight = height;
    }

    /**
     * Shown only when the tag is non-empty and a positive fixed height was set, so call
     * setFixedHeight first. The tag is stored under product_cb_item_tag.
     */
    public void bindImageTag(String imageTag) {
        if (StringUtils.isEmpty(imageTag) || fixedHeight <= 0) {
            setVisibility(GONE);
        } else {
            setTag(R.id.product_cb_item_tag, imageTag);
            setVisibility(VISIBLE);
        }
    }
}
