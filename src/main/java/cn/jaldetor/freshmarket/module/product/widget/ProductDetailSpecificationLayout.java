/*
 * Builds a vertical list of specification lines for a product from a ProductDetail.
 * setProductDetail checks seven text fields in a fixed order. For each non-empty field it appends
 * a row whose text is a resource label followed by the value. addSpecificationItem creates that
 * row and spaces it from the row above. Rows go into an inner container inflated from the layout,
 * and a separate divider is toggled by setDividerState.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetail;

public class ProductDetailSpecificationLayout extends LinearLayout {
    /**
     * Container that receives the generated rows. Its child count decides whether a new row gets a
     * top margin.
     */
    private LinearLayout contentLayout;
    private View dividerView;

    public ProductDetailSpecificationLayout(Context context) {
        this(context, null);
    }

    public ProductDetailSpecificationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailSpecificationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.product_detail_specification_layout, this, true);
        contentLayout = findViewById(R.id.layout_content);
        dividerView = findViewById(R.id.ll_product_specification_divider);
    }

    /**
     * true shows the divider and false removes it from layout with GONE. Nothing happens when the
     * inflated layout has no divider.
     */
    public void setDividerState(boolean boo) {
        if (dividerView != null) {
            dividerView.setVisibility(boo ? VISIBLE : GONE);
        }
    }

    /**
     * productDetail must be non-null. Rows are appended without removing existing ones, so calling
     * this twice on the same view shows each field twice. Rows follow the order of the checks
     * (unit, brand, weight, pack, material, storage time, storage method), and empty fields are
     * skipped without leaving a gap.
     */
    public void setProductDetail(final ProductDetail productDetail) {
        if (!StringUtils.isEmptyString(productDetail.getUnit())) {
            addSpecificationItem(getResources().getString(R.string.product_unit) + productDetail.getUnit());
        }
        if (!StringUtils.isEmptyString(productDetail.getBrand())) {
            addSpecificationItem(getResources().getString(R.string.product_brand) + productDetail.getBrand());
        }
        if (!StringUtils.isEmptyString(productDetail.getWeight())) {
            addSpecificationItem(getResources().getString(R.string.product_weight) + productDetail.getWeight());
        }
        if (!StringUtils.isEmptyString(productDetail.getPack())) {
            addSpecificationItem(getResources().getString(R.string.product_packaging) + productDetail.getPack());
        }
        if (!StringUtils.isEmptyString(productDetail.getMaterial())) {
            addSpecificationItem(getResources().getString(R.string.product_ingredients) + productDetail.getMaterial());
        }
        if (!StringUtils.isEmptyString(productDetail.getStorage_time())) {
            addSpecificationItem(getResources().getString(R.string.product_shelf_life) + productDetail.getStorage_time());
        }
        if (!StringUtils.isEmptyString(productDetail.getStorage_method())) {
            addSpecificationItem(getResources().getString(R.string.product_storage_method) + productDetail.getStorage_method());
        }
    }

    /**
     * 添加一条条目
     */
    private TextView addSpecificationItem(String text) {
        final TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.color_969696));
        textView.setIncludeFontPadding(false);
        // With no unit given, the size is taken in scale-independent pixels.
        textView.setTextSize(14);
        // A freshly created TextView has no layout params yet, so the null branch builds new
        // WRAP_CONTENT params.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // Only rows after the first get a 15dp top margin. For example, the first row sits flush
        // at the top and the second sits 15dp below it.
        if (contentLayout.getChildCount() > 0) {
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        }
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        contentLayout.addView(textView);
        return textView;
    }
}
