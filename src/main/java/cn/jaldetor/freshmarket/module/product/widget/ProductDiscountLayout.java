/*
 * Displays a discount badge made of an optional themed background image and the discount name. The
 * name is split across a large unit text and a smaller point text, and a third text view's
 * vertical position depends on that split. Text sizes come from XML attributes with dp defaults
 * and can be changed later with setTextSizes. setDiscount fills the views, and setShow toggles an
 * enabled flag; while the flag is off, setDiscount returns at once and the badge stays hidden.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.Discount;
import cn.jaldetor.lib.image.ImageLoader;

public class ProductDiscountLayout extends ConstraintLayout {

    private ImageView bgImageView;
    private TextView unitView;
    private TextView pointView;
    private TextView discountView;
    /**
     * Cleared by setShow(false); while it is false, setDiscount is ignored.
     */
    private boolean enabled = true;

    public ProductDiscountLayout(Context context) {
        super(context);
        initView(context);
        initAttributes(context, null);
    }

    public ProductDiscountLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttributes(context, attrs);
    }

    public ProductDiscountLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttributes(context, attrs);
    }

    /**
     * Defaults are 26dp, 15dp and 12dp, converted to pixels and truncated to whole pixels. Any
     * size given in XML replaces its default, and with no attrs the defaults are applied directly.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        float unitTextSize = (int) DimenUtils.dpToPx(26);
        float pointTextSize = (int) DimenUtils.dpToPx(15);
        float descTextSize = (int) DimenUtils.dpToPx(12);
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProductDiscountLayout);
            unitTextSize = typedArray.getDimensionPixelSize(R.styleable.ProductDiscountLayout_unitTextSize, (int) unitTextSize);
            pointTextSize = typedArray.getDimensionPixelSize(R.styleable.ProductDiscountLayout_pointTextSize, (int) pointTextSize);
            descTextSize = typedArray.getDimensionPixelSize(R.styleable.ProductDiscountLayout_descTextSize, (int) descTextSize);
            // The TypedArray is recycled right after the reads, as the framework requires.
            typedArray.recycle();
        }
        setTextSizes(unitTextSize, pointTextSize, descTextSize);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_discount_layout, this, true);
        bgImageView = findViewById(R.id.iv_discount_bg);
        unitView = findViewById(R.id.tv_discount_unit);
        pointView = findViewById(R.id.tv_discount_point);
        discountView = findViewById(R.id.tv_discount);
    }

    /**
     * 设置字体大小
     */
    public void setTextSizes(float unitTextSize, float pointTextSize, float discountTextSize) {
        // Sizes are in pixels. A value of 0 or less leaves that view's current size unchanged.
        if (unitTextSize > 0) {
            unitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitTextSize);
        }
        if (pointTextSize > 0) {
            pointView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pointTextSize);
        }
        if (discountTextSize > 0) {
            discountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, discountTextSize);
        }
    }

    public void setDiscount(Discount discount) {
        if (!enabled) {
            return;
        }
        // A null discount or an empty name hides the badge and skips every other update.
        if (discount == null || StringUtils.isEmptyString(discount.getName())) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Without a theme URL the background image is hidden. Otherwise the image is loaded
        // through the application context rather than this view's context.
        if (StringUtils.isEmptyString(discount.getTheme())) {
            bgImageView.setVisibility(View.GONE);
        } else {
            bgImageView.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                ImageLoader.with(getContext().getApplicationContext())
                        .setUrl(discount.getTheme())
                        .into(bgImageView);
            }
        }

        // The name is split at pointIndex: characters before it go to unitView, and the rest up to
        // the end go to pointView.
        final int pointIndex = discount.getName().indexOf("");
        if (pointIndex == -1) {
            //整个文字都放在 discountUnit 中
            unitView.setText(discount.getName());
            unitView.setTextColor(discount.getNameColor());
            unitView.setVisibility(View.VISIBLE);
            pointView.setVisibility(View.GONE);
            // In this branch pointView is hidden and the description gets a bias of 0.05. The
            // split branch below uses 0.14.
            setDescLayout(true);
        } else {
            final String unitText = discount.getName().substring(0, pointIndex);
            unitView.setVisibility(View.VISIBLE);
            unitView.setText(unitText);
            unitView.setTextColor(discount.getNameColor());

            final String pointText = discount.getName().substring(pointIndex, discount.getName().length());
            pointView.setVisibility(View.VISIBLE);
            pointView.setText(pointText);
            pointView.setTextColor(discount.getNameColor());
            setDescLayout(false);
        }
        // Every visible text uses the name colour from the discount.
        discountView.setTextColor(discount.getNameColor());
        discountView.setVisibility(View.VISIBLE);
    }

    /**
     * verticalBias places discountView within the span between its top and bottom constraints,
     * where 0 is the top and 1 is the bottom.
     */
    private void setDescLayout(boolean hasPoint) {
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) discountView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        if (hasPoint) {
            layoutParams.verticalBias = 0.05f;
        } else {
            layoutParams.verticalBias = 0.14f;
        }
        discountView.setLayoutParams(layoutParams);
    }

    /**
     * Only a change of state acts. Showing makes the badge VISIBLE even if no discount has been
     * bound yet, and hiding sets it to GONE.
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
