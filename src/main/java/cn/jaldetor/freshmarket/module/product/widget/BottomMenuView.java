/*
 * Builds the bottom bar of a product detail page from an inflated layout and turns taps on its
 * cart area, add-to-cart button and promotion block into calls on a MenuActionListener.
 * bindProduct stores the product and restyles the add-to-cart button, the promotion block and the
 * cash-back text from the gift flag, the max-order flag and the optional button info.
 * setShoppingCartNum writes the cart count into the badge, and the getters hand the cart icon,
 * badge and button to callers.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.widget.BadgeView;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetail;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetailBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 描述: 详情底部的菜单条
 *
 */
@NBSInstrumented
public class BottomMenuView extends LinearLayout implements View.OnClickListener {

    private View shoppingCartView;

    private BadgeView shoppingCartBadge;

    private View addToCartButton;
    private TextView addToCartText;

    private View shoppingCartContainer;

    /**
     * Set only by bindProduct; refreshButtons reads its gift flag, so it must be non-null before
     * any refresh.
     */
    private ProductDetail productDetail;
    private TextView cashBackText;
    private ProductPromotionLayout promotionLayout;
    private String cashBackFormat;

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs once from the three-argument constructor, so every view field is assigned before any
     * public method can be called; passing true to inflate attaches the layout to this view
     * itself.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_detail_bottom_menu_layout, this, true);

        shoppingCartView = findViewById(R.id.iv_product_shopping_cart_img);
        shoppingCartBadge = (BadgeView) findViewById(R.id.bv_shopping_cart_counts);

        shoppingCartContainer = findViewById(R.id.ll_product_sc_container);
        shoppingCartContainer.setOnClickListener(this);

        addToCartButton = findViewById(R.id.ll_add_to_shopping_cart);
        addToCartButton.setOnClickListener(this);
        addToCartText = (TextView) findViewById(R.id.tv_add_to_shopping_cart);
        cashBackText = (TextView) findViewById(R.id.tv_cash_back);
        promotionLayout = (ProductPromotionLayout) findViewById(R.id.ppl_promotion);
        promotionLayout.setOnClickListener(this);
        shoppingCartBadge.setBadgeBackgroundColor(getResources().getColor(R.color.color_ff4891));
        cashBackFormat = getResources().getString(R.string.product_cash_back_money_format);
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket every branch, and a null listener makes each tap
        // a no-op.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.ll_add_to_shopping_cart) {  // 加入购物车
            if (menuClickListener != null) {
                menuClickListener.onAddToCartClick();
            }
        } else if (v.getId() == R.id.ll_product_sc_container){  //购物车
            if (menuClickListener != null) {
                menuClickListener.onShoppingCartClick();
            }
        } else if(v.getId() == R.id.ppl_promotion){
            if (menuClickListener != null) {
                menuClickListener.onPromotionClick();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private MenuActionListener menuClickListener;

    /**
     * isMaxOrder and btnInfo are not stored, so each call fully restyles the buttons from its
     * arguments.
     */
    public void bindProduct(ProductDetail productDetail, boolean isMaxOrder, ProductDetailBean.BtnInfo btnInfo) {
        this.productDetail = productDetail;
        refreshButtons(isMaxOrder, btnInfo);
    }

    /**
     * Writes the count as decimal text, so 12 becomes "12".
     */
    public void setShoppingCartNum(int count) {
        if (shoppingCartBadge != null) {
            shoppingCartBadge.setText(String.valueOf(count));
        }
    }

    /**
     * A gift (getIs_present() == 1) gets the gift text, the c6c6c6 background and a disabled
     * button, so its taps do not reach onClick; any other product is enabled, with c6c6c6 when
     * isMaxOrder is true and ff4891 otherwise. A non-null btnInfo then replaces the label with its
     * cat button title, even for a gift, and shows the promotion block; the cash-back line shows
     * only when its cat button description is non-empty. Example: a normal product with isMaxOrder
     * false and btnInfo null gives an enabled ff4891 button with the default text, promotion and
     * cash-back hidden.
     */
    private void refreshButtons(boolean isMaxOrder, ProductDetailBean.BtnInfo btnInfo) {
        int resId = R.drawable.product_shape_2_ff4891;
        String str = "加入购物车";
        if (productDetail.getIs_present() == 1) {// 当前商品是赠品
            str = "赠品不支持直接购买";
            resId = R.color.color_c6c6c6;
            addToCartButton.setEnabled(false);
        } else {
            addToCartButton.setEnabled(true);
            resId = isMaxOrder ? R.color.color_c6c6c6 : R.color.color_ff4891;
            addToCartButton.setOnClickListener(this);
        }
        if (btnInfo == null) {
            promotionLayout.setVisibility(GONE);
        } else {
            promotionLayout.setPromotion(btnInfo.getExtensionBtnTitle(), btnInfo.getExtensionBtnDesc());
            promotionLayout.setVisibility(VISIBLE);
        }
        if (btnInfo != null) {
            str = btnInfo.getCatBtnTitle();
        }
        String content = (btnInfo == null) ? "" : btnInfo.getCatBtnDesc();
        if (!StringUtils.isEmpty(content)) {
            cashBackText.setText(content);
            cashBackText.setVisibility(VISIBLE);
        } else {
            cashBackText.setVisibility(GONE);
        }
        addToCartButton.setBackgroundResource(resId);
        addToCartText.setText(str);
    }

    public View getShoppingCartView() {
        return shoppingCartView;
    }

    public View getShoppingCartCountView() {
        return shoppingCartBadge;
    }

    public View getBtnAddToShoppingCart() {
        return addToCartButton;
    }

    public void setMenuClickedListener(MenuActionListener listener) {
        menuClickListener = listener;
    }

    public interface MenuActionListener {
        void onAddToCartClick();

        void onShoppingCartClick();

        void onPromotionClick();
    }
}
