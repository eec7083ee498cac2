/*
 * A compound view that inflates a layout with a product name line and a subtitle line, and passes
 * text and size updates to them. One visible flag, toggled by setShow, gates every setter. While
 * the view is hidden, text and size calls are dropped rather than saved, so the content must be
 * set again after it is shown.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.product.R;

/**
 * 商品标题，支持一级标题(商品名), 二级标题(副标题)
 */
public class ProductTitleView extends LinearLayout {

    private TextView titleView;
    private TextView subTitleView;

    /**
     * Starts true, which matches the view's default visible state.
     */
    private boolean visible = true;

    public ProductTitleView(Context context) {
        this(context, null);
    }

    public ProductTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化View
     * @param context
     */
    private void initView(Context context) {
        // With attachToRoot set to true, the inflated children go straight into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.product_title_layout, this, true);

        titleView = findViewById(R.id.tv_product_name);
        subTitleView = findViewById(R.id.tv_product_sub_title);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        if (visible && null != titleView) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题字体大小
     * @param size（字号带sp）
     */
    public void setTitleTextSize(int size) {
        // Sizes of zero or less are ignored. setTextSize reads the value as sp, so 16 means 16sp.
        if (visible && null != titleView && size> 0) {
            titleView.setTextSize(size);
        }
    }

    /**
     * 设置副标题
     * @param subTitle
     */
    public void setSubTitle(String subTitle) {
        if (visible && null != subTitleView) {
            subTitleView.setText(subTitle);
        }
    }

    /**
     * 设置副标题字体大小
     * @param size（字号带sp）
     */
    public void setSubTitleTextSize(int size) {
        // As with the title, a size of zero or less leaves the current subtitle size in place.
        if (visible && null != subTitleView && size > 0) {
            subTitleView.setTextSize(size);
        }
    }

    /**
     * 设置是否可见
     * @param visible
     */
    public void setShow(boolean visible) {
        // Only a real change touches visibility, so calling again with the same value does
        // nothing.
        if (this.visible != visible) {
            this.visible = visible;
            if (this.visible) {
                setVisibility(VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden title takes up no space in its parent.
                setVisibility(GONE);
            }
        }
    }

}
