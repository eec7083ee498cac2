/*
 * Shows a product image with a promotion tag image on top and a sold-out overlay. The image can be
 * set from a URL, a Drawable or a Bitmap, and all three setters do nothing while the layout is
 * switched off with setShow(false). The tag view is fixed to 24dp high at inflation, and
 * setIsSellout toggles the overlay independently of the image.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.product.widget.FitWidthImageView;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.lib.image.ImageLoader;

public class ProductPictureLayout extends FrameLayout {

    protected ImageView imageView;
    protected FitWidthImageView promotionTagView;
    protected LinearLayout sellOutLayout ;
    /**
     * Gate for the picture setters; it changes only through setShow.
     */
    private boolean show = true;

    public ProductPictureLayout(Context context) {
        this(context, null);
    }

    public ProductPictureLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPictureLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_img_layout, this, true);
        imageView = findViewById(R.id.iv_product_image);
        promotionTagView = findViewById(R.id.iv_product_promotion_tag);
        sellOutLayout = findViewById(R.id.ll_sell_out);
        // Fixes the tag height at 24dp in pixels; how the width follows is up to
        // FitWidthImageView.
        promotionTagView.setFixedHeight(DimenUtils.dpToPx(24));
    }

    /**
     * A null or empty URL leaves the current image untouched. The same square default drawable
     * serves as the placeholder while loading and as the image when loading fails.
     */
    public void setPicture(String pictureUrl) {
        if (!show) {
            return;
        }
        if (!StringUtils.isEmptyString(pictureUrl) && imageView != null) {
            ImageLoader.with(this)
                    .setUrl(pictureUrl)
                    .setPlaceholderResId(R.drawable.img_default_square)
                    .setErrorResId(R.drawable.img_default_square)
                    .into(imageView);
        }
    }

    public void setPicture(Drawable drawable) {
        if (!show) {
            return;
        }
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public void setPicture(Bitmap bitmap) {
        if (!show) {
            return;
        }
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Not gated by the show flag, so the tag updates even while the layout is hidden.
     */
    public void setPromotionTag(String promotionImageUrl) {
        promotionTagView.setImageUrl(promotionImageUrl);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public LinearLayout getLLSellout(){
        return sellOutLayout;
    }

    /**
     * Only a change of state acts, keeping the flag and visibility in step: VISIBLE for true, GONE
     * for false.
     */
    public void setShow(boolean show) {
        if (this.show != show) {
            this.show = show;
            setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * true shows the overlay and false removes it from layout.
     */
    public void setIsSellout(boolean isSellout) {
        if(sellOutLayout != null){
            sellOutLayout.setVisibility(isSellout ? View.VISIBLE : View.GONE);
        }
    }
}
