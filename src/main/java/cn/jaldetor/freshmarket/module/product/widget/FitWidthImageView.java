/*
 * Shows a remote image and, once a fixed height is set, measures its width from the loaded
 * picture's aspect ratio. Callers set the height first, because bindImageTag hides the view while
 * it is zero or less and onMeasure uses it only when it is positive.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.lib.image.ImageLoader;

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
     * Stores the tag under the product_cb_item_tag key only when the tag is non-empty and a height
     * has been set.
     */
    public void bindImageTag(String imageTag) {
        if (StringUtils.isEmpty(imageTag) || fixedHeight <= 0) {
            setVisibility(GONE);
        } else {
            setTag(R.id.product_cb_item_tag, imageTag);
            setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the picture at url, or hides the view when there is none.
     */
    public void setImageUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            ImageLoader.with(this).setUrl(url).into(this);
        }
    }

    /**
     * With a fixed height, the width follows the picture's aspect ratio.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedHeight > 0 && getDrawable() != null && getDrawable().getIntrinsicHeight() > 0) {
            // Example: height 60 with a 300 by 150 picture gives 60 * 300 / 150 = 120, which
            // resolveSize then limits to the width spec; integer division drops any remainder.
            int width = fixedHeight * getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
