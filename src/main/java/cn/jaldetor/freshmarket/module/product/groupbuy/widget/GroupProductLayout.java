/*
 * Renders one group-buy product card: picture, title and subtitle, a struck-through original
 * price, the group price, a member count and a virtual count line. The two format strings are
 * loaded once in the constructor and reused by every bindData call; setData is bindData with the
 * divider shown. A null bean hides the whole card, and a non-null one makes it visible again and
 * refills every child.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProductBean;
import cn.jaldetor.freshmarket.module.product.widget.ProductPictureLayout;
import cn.jaldetor.freshmarket.module.product.widget.ProductTitleView;

public class GroupProductLayout extends LinearLayout {

    private ProductPictureLayout pictureLayout;
    private ProductTitleView titleView;
    private TextView groupPriceView;
    private TextView originalPriceView;
    /**
     * Fills its text from its own format resource through setMember.
     */
    private MemberCountView memberCountView;
    private TextView virtualCountView;
    private View dividerView;

    private String priceFormat;
    private String virtualCountFormat;

    public GroupProductLayout(Context context) {
        this(context, null);
    }

    public GroupProductLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupProductLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        // Loaded once after inflation; bindData formats every price and count with them.
        priceFormat = getResources().getString(R.string.product_group_price_format);
        virtualCountFormat = getResources().getString(R.string.product_group_virtual_count);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_layout_group_product, this, true);
        pictureLayout = findViewById(R.id.product_picture_layout);
        titleView = findViewById(R.id.ptv_title);

        memberCountView = findViewById(R.id.tv_memberCount);
        groupPriceView = findViewById(R.id.tv_groupPrice);
        // Original price text gets a strikethrough added to its existing paint flags, while the
        // group price keeps normal text.
        originalPriceView = findViewById(R.id.tv_originalPrice);
        // 添加删除线
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        virtualCountView = findViewById(R.id.tv_virtualCount);
        dividerView = findViewById(R.id.view_divider);
    }

    public void setData(GroupProductBean productBean) {
        bindData(productBean, true);
    }

    public void bindData(GroupProductBean productBean, boolean showDivider) {
        // A null bean hides the card without clearing its children, so the old content returns if
        // it is shown again.
        if (productBean == null) {
            setVisibility(GONE);
        } else {
            // Visibility is set again here because a previous null bind may have hidden the card.
            setVisibility(VISIBLE);
            pictureLayout.setPicture(productBean.getProductImage());
            titleView.setTitle(productBean.getTitle());
            titleView.setSubTitle(productBean.getSubTitle());
            // Both prices go through formatPrice and then the same priceFormat, so they always
            // share one layout and currency text.
            originalPriceView.setText(String.format(priceFormat, StringUtils.formatPrice(productBean.getOriginalPrice())));
            groupPriceView.setText(String.format(priceFormat, StringUtils.formatPrice(productBean.getGroupPrice())));
            memberCountView.setMember(productBean.getMemberCount());
            // The virtual count is formatted straight into its own resource string, with no price
            // formatting.
            virtualCountView.setText(String.format(virtualCountFormat, productBean.getVirtualCount()));
            // Callers of bindData choose the divider; setData always shows it.
            if (showDivider) {
                dividerView.setVisibility(VISIBLE);
            } else {
                dividerView.setVisibility(GONE);
            }
        }
    }
}
