/*
 * Binds one cart product row: an optional group header with group checkbox and tips, the product
 * image, name, prices and earnings tag, a quantity stepper and, on a group's last row, a freight
 * footer. Every tap goes through one listener class keyed by an action code. Cart changes are not
 * applied locally; each is built by ShoppingCartHelper and sent to the presenter's
 * loadShoppingCart. The bound item is kept in a field that handlers read at tap time, so taps act
 * on whatever bindData stored last. Group selection reads the adapter's full item list.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.base.widget.ConfirmDialog;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.bridge.JumpRouter;
import cn.jaldetor.freshmarket.module.order.shoppingcart.api.ShoppingCartReqParam;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.freshmarket.module.order.shoppingcart.helper.ShoppingCartHelper;
import cn.jaldetor.freshmarket.module.order.shoppingcart.presenter.ShoppingCartPresenter;
import cn.jaldetor.lib.image.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;

public class ShoppingCartProductViewHolder extends RecyclerView.ViewHolder {

    /**
     * Action codes, each fixed per listener instance. Because they are final fields with constant
     * initializers, Java treats them as constant variables, which lets the switch in
     * CommonOnClickListener use them as case labels.
     */
    public final int ACTION_NONE = -1;
    public final int ACTION_ADD = 0;
    public final int ACTION_MINUS = 1;
    public final int ACTION_CHECK = 2;
    public final int ACTION_DETAIL = 3;
    public final int ACTION_CHECK_GROUP = 4;
    public final int ACTION_TIPS = 5;

    public LinearLayout groupTitleLayout;
    public CheckBox groupCheckBox;
    public TextView groupTitle;
    public TextView groupTips;

    public TextView productTips;

    public CheckBox productCheckBox;
    public ImageView productImage;
    public TextView productName;
    public TextView productSubtitle;
    public TextView productTagContainer;
    public TextView priceText;
    public TextView priceTag;
    public LinearLayout countArea;
    public ImageView minusButton;
    public TextView countText;
    public ImageView addButton;
    private RelativeLayout itemLayout;
    /**
     * Item from the most recent bindData call, stored even when null. Click handlers and the
     * delete dialog read this field when tapped rather than capturing a value at bind, so after
     * recycling they act on the newly bound item.
     */
    private ShoppingCartBean.TransListBean.ProductItemsBean productItem;
    public LinearLayout postCostLayout;
    public TextView postTitle;
    public TextView postHint;
    private TextView postPrice;

    /**
     * Used for group selection, which scans the adapter's whole item list to collect the skus of
     * one group.
     */
    private ShoppingCartRecycleViewAdapter adapter;

    public LinearLayout productHasGoneLayout;

    // 删除确认框
    private ConfirmDialog deleteDialog;

    /**
     * Receives every cart request this row builds: add, minus, select, unselect, group select and
     * delete.
     */
    private ShoppingCartPresenter presenter;

    public ShoppingCartProductViewHolder(View itemView, ShoppingCartRecycleViewAdapter adapter, ShoppingCartPresenter presenter) {
        super(itemView);
        this.adapter = adapter;
        this.presenter = presenter;
        groupTitleLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_group_title);
        groupCheckBox = (CheckBox) itemView.findViewById(R.id.cb_select_product_title);
        groupTitle = (TextView) itemView.findViewById(R.id.tv_title);
        groupTips = (TextView) itemView.findViewById(R.id.tv_title_desc);

        productTips = (TextView) itemView.findViewById(R.id.tv_product_tips);

        productCheckBox = (CheckBox) itemView.findViewById(R.id.cb_select_product);
        productImage = (ImageView) itemView.findViewById(R.id.iv_product_img);
        productName = (TextView) itemView.findViewById(R.id.tv_product_name);
        productSubtitle = (TextView) itemView.findViewById(R.id.tv_product_subtitle);
        productTagContainer = (TextView) itemView.findViewById(R.id.ll_product_tag_container);
        priceText = (TextView) itemView.findViewById(R.id.tv_priceText);
        priceTag = (TextView) itemView.findViewById(R.id.tv_price_tag);
        countArea = (LinearLayout) itemView.findViewById(R.id.ll_change_product_count_area);
        minusButton = (ImageView) itemView.findViewById(R.id.iv_minus_product_count);
        countText = (TextView) itemView.findViewById(R.id.tv_product_count);
        addButton = (ImageView) itemView.findViewById(R.id.iv_add_product_count);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_shopping_cart_item);
        postCostLayout = (LinearLayout) itemView.findViewById(R.id.ll_post_cost);
        postTitle = (TextView) itemView.findViewById(R.id.post_title);
        postHint = (TextView) itemView.findViewById(R.id.post_hint);
        postPrice = (TextView) itemView.findViewById(R.id.post_price);

        productHasGoneLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_has_gone);

        // The image and the whole item area both open product detail. The product checkbox, group
        // checkbox and group title each have their own action.
        addButton.setOnClickListener(new CommonOnClickListener(ACTION_ADD));
        minusButton.setOnClickListener(new CommonOnClickListener(ACTION_MINUS));
        productCheckBox.setOnClickListener(new CommonOnClickListener(ACTION_CHECK));
        productImage.setOnClickListener(new CommonOnClickListener(ACTION_DETAIL));
        itemLayout.setOnClickListener(new CommonOnClickListener(ACTION_DETAIL));

        groupCheckBox.setOnClickListener(new CommonOnClickListener(ACTION_CHECK_GROUP));
        // Tapping the group title toggles the group in the same way as its checkbox.
        groupTitle.setOnClickListener(new CommonOnClickListener(ACTION_CHECK_GROUP));

        // Set here and again in bindData. bindData clears it for tips that are absent or not type
        // 2, and restores it for type 2.
        groupTips.setOnClickListener(new CommonOnClickListener(ACTION_TIPS));

        // A long press anywhere on the row offers deletion. The handler returns false, so the long
        // click is not reported as consumed.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog();
                return false;
            }
        });
    }

    /**
     * Fills the row from the item. Holders are recycled, so most branches below set a view's state
     * both ways rather than only when it differs from the layout default. A null item is still
     * stored, so handlers that check for null do nothing, and nothing else is changed.
     */
    protected void bindData(ShoppingCartBean.TransListBean.ProductItemsBean productItem) {
        this.productItem = productItem;

        if (productItem == null) {
            return;
        }

        // Only the first row of a group shows the header. The group checkbox shows isGroupChecked
        // from this row's item.
        if (productItem.isFirstInGroup()) {
            groupTitleLayout.setVisibility(View.VISIBLE);
            groupCheckBox.setChecked(productItem.isGroupChecked());
            groupTitle.setText(TextUtils.isEmpty(productItem.getGroupTitle()) ? "" : productItem.getGroupTitle());

            if (productItem.getGroupTips() != null) {
                // Tips of type 2 get a trailing arrow, the pink-named color and the tips click
                // action; other types lose all three. The listener is set again here because a
                // previous bind on this recycled holder may have cleared it.
                if (2 == productItem.getGroupTips().getType()) {
                    Drawable drawable = itemView.getContext().getResources().getDrawable(R.drawable.order_ic_to_right_pink);
                    // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                    // size is applied first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    groupTips.setCompoundDrawables(null, null, drawable, null);
                    groupTips.setTextColor(itemView.getResources().getColor(R.color.color_ff4891));
                    groupTips.setOnClickListener(new CommonOnClickListener(ACTION_TIPS));
                } else {
                    groupTips.setCompoundDrawables(null, null, null, null);
                    groupTips.setTextColor(itemView.getResources().getColor(R.color.color_969696));
                    groupTips.setOnClickListener(null);
                }
                groupTips.setText(TextUtils.isEmpty(productItem.getGroupTips().getText()) ? "" : productItem.getGroupTips().getText());
                groupTips.setVisibility(View.VISIBLE);
            } else {
                groupTips.setVisibility(View.GONE);
                groupTips.setOnClickListener(null);
            }

            // The transStep line is tied to the header. It shows only on first rows and only when
            // its text is non-empty.
            if (!TextUtils.isEmpty(productItem.getTransStep())) {
                productTips.setText(productItem.getTransStep());
                productTips.setVisibility(View.VISIBLE);
            } else {
                productTips.setVisibility(View.GONE);
            }
        } else {
            groupTitleLayout.setVisibility(View.GONE);
        }

        // Corner shapes follow the row's place in its group. On a last row with freight, the
        // footer takes the rounded bottom and the item stays square. On a last row without
        // freight, the item rounds its own bottom half. Other rows stay square.
        if (productItem.isLastInGroup()) {
            if (productItem.getFreight() != null) {
                postCostLayout.setVisibility(View.VISIBLE);
                postCostLayout.setBackgroundResource(R.drawable.order_shape_corners_bottom_10_white);
                ((LinearLayout.LayoutParams) postCostLayout.getLayoutParams()).setMargins(DimenUtils.dpToPx(10), 0, DimenUtils.dpToPx(10), 0);
                // The margins were changed on the existing params object, which does not schedule
                // a layout by itself, so a new layout is requested.
                postCostLayout.requestLayout();
                postHint.setText(TextUtils.isEmpty(productItem.getFreight().getSubTitle()) ? "" : productItem.getFreight().getSubTitle());
                postPrice.setText(TextUtils.isEmpty(productItem.getFreight().getAmountText()) ? "" : productItem.getFreight().getAmountText());
                postPrice.setTextColor(CommonUtils.opaqueColor(productItem.getFreight().getAmountColor()));
                itemLayout.setBackgroundResource(R.drawable.order_shape_corners_0_white);
                postCostLayout.setClickable(true);
            } else {
                postCostLayout.setVisibility(View.GONE);
                itemLayout.setBackgroundResource(R.drawable.order_shape_corners_10_white_bottom_half);
            }
        } else {
            postCostLayout.setVisibility(View.GONE);
            itemLayout.setBackgroundResource(R.drawable.order_shape_corners_0_white);
        }

        productCheckBox.setChecked(productItem.isChecked());

        String image = productItem.getImage();
        // An empty image URL skips loading entirely.
        if (!StringUtils.isEmpty(image)) {
            ImageLoader.with(this.productImage)
                    .setUrl(image)
                    .into(this.productImage);
        }

        this.productName.setText(productItem.getName());
        this.productSubtitle.setText(productItem.getSubtitle());
        ShoppingCartBean.TransListBean.ProductItemsBean.PriceProBean priceProToBind = productItem.getPricePro();

        // A vip price takes precedence over a noVip one, and only the vip name shows in the tag.
        // Prices are shown divided by 100 with BigDecimal. For example, 1990 gives ￥19.9 and 2000
        // gives ￥20, because the exact quotient keeps the smallest scale that holds it.
        ShoppingCartBean.TransListBean.ProductItemsBean.PriceProBean.VipBean vipToBind = null;
        if (priceProToBind != null) {
            vipToBind = priceProToBind.getVip();
        }

        ShoppingCartBean.TransListBean.ProductItemsBean.PriceProBean.NoVipBean noVipToBind = null;
        if (priceProToBind != null) {
            noVipToBind = priceProToBind.getNoVip();
        }
        if (vipToBind != null) {
            this.productTagContainer.setText(vipToBind.getName());
            this.productTagContainer.setVisibility(View.VISIBLE);
            this.priceText.setText("￥" + BigDecimal.valueOf(Long.valueOf(vipToBind.getPrice())).divide(new BigDecimal(100)).toString());
        } else if (noVipToBind != null) {
            // INVISIBLE rather than GONE keeps the tag's space, so the price does not shift
            // between vip and noVip rows.
            this.productTagContainer.setVisibility(View.INVISIBLE);
            this.priceText.setText("￥" + BigDecimal.valueOf(Long.valueOf(noVipToBind.getPrice())).divide(new BigDecimal(100)).toString());
        }

        // Non-zero earnings show with the 赚￥ prefix and use the same division, so 250 gives 赚￥2.5.
        // A zero hides the tag but keeps its space.
        if (productItem.getEarnMoney() != 0) {
            this.priceTag.setVisibility(View.VISIBLE);
            this.priceTag.setText("赚￥" + BigDecimal.valueOf(Long.valueOf(productItem.getEarnMoney())).divide(new BigDecimal(100)).toString());
        } else {
            this.priceTag.setVisibility(View.INVISIBLE);
        }

        // The quantity is turned into a String first, because setText with a bare int is read as a
        // string resource id.
        this.countText.setText("" + productItem.getQuantity());

        // An invalid item hides the stepper, shows the gone layout, dims the image, name,
        // subtitle, tag and price, and disables the product checkbox and group title. The valid
        // branch restores each of these, so a recycled row never keeps the dimmed state.
        if (!productItem.isValid()) {
            // 无效
            this.countArea.setVisibility(View.GONE);
            this.productHasGoneLayout.setVisibility(View.VISIBLE);
            this.productImage.setAlpha(0.3f);
            this.productName.setTextColor(Color.parseColor("#D8D8D8"));
            this.productSubtitle.setTextColor(Color.parseColor("#D8D8D8"));
            // Drawable alpha uses a 0 to 255 scale, unlike the 0 to 1 view alpha used for the
            // image and price.
            this.productTagContainer.getBackground().setAlpha(70);
            this.productTagContainer.setTextColor(0x4DFF4891);
            this.priceText.setAlpha(0.68f);
            this.productCheckBox.setEnabled(false);
            this.groupTitle.setEnabled(false);
            this.priceTag.setBackgroundResource(R.drawable.order_shape_corners_2_d0c4b8);
            this.priceTag.setTextColor(Color.parseColor("#fbf7ec"));
        } else {
            // 正常
            this.countArea.setVisibility(View.VISIBLE);
            this.productHasGoneLayout.setVisibility(View.GONE);
            this.productImage.setAlpha(1f);
            this.productName.setTextColor(Color.parseColor("#474346"));
            this.productSubtitle.setTextColor(Color.parseColor("#969696"));
            this.productTagContainer.getBackground().setAlpha(100);
            this.productTagContainer.setTextColor(0xFFFF4891);
            this.priceText.setAlpha(1f);
            this.productCheckBox.setEnabled(true);
            this.groupTitle.setEnabled(true);
            this.priceTag.setBackgroundResource(R.drawable.product_shape_2_gradient_270_3e2511_6b4115);
            this.priceTag.setTextColor(Color.parseColor("#FBECCA"));
        }
    }

    @NBSInstrumented
    class CommonOnClickListener implements View.OnClickListener {

        private int action;

        public CommonOnClickListener(int action) {
            super();
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (this.action) {
                case ACTION_ADD:
                    if (productItem != null) {
                        // Stock is checked locally before any request. Quantity 5 with stock 5
                        // gives 6 > 5, which toasts the limit message with the stock; stock 6
                        // sends the request.
                        if (productItem.getQuantity() + 1 > productItem.getStock()) {
                            ToastUtil.showText(itemView.getContext().getString(R.string.product_count_limit, productItem.getStock()));
                            break;
                        }

                        // Adding is a delta, not a new total: OPERATION_ADD with quantity 1.
                        ShoppingCartReqParam.SkusBean skuBean = new ShoppingCartReqParam.SkusBean();
                        skuBean.setSku(productItem.getSku());
                        skuBean.setQuantity(1);
                        skuBean.setNationwide(productItem.getNationwide());
                        presenter.loadShoppingCart(ShoppingCartHelper.buildOperationSkuParam(ShoppingCartHelper.OPERATION_ADD, skuBean));
                    }
                    break;
                case ACTION_MINUS:
                    if (productItem != null) {
                        // At quantity 1 this asks to confirm deletion instead of sending -1. At
                        // quantity 3 it sends -1 through OPERATION_ADD, leaving 2.
                        if (productItem.getQuantity() == 1) {
                            showDeleteDialog();
                            break;
                        }

                        ShoppingCartReqParam.SkusBean skuBean = new ShoppingCartReqParam.SkusBean();
                        skuBean.setSku(productItem.getSku());
                        skuBean.setQuantity(-1);
                        skuBean.setNationwide(productItem.getNationwide());
                        presenter.loadShoppingCart(ShoppingCartHelper.buildOperationSkuParam(ShoppingCartHelper.OPERATION_ADD, skuBean));
                    }
                    break;
                case ACTION_CHECK:
                    if (productItem != null) {
                        ShoppingCartReqParam.SkusBean skuBean = new ShoppingCartReqParam.SkusBean();
                        skuBean.setSku(productItem.getSku());
                        // Selection sends the current quantity. The operation is decided by the
                        // bound item's isChecked, not by the CheckBox's own toggled state: a
                        // checked item sends unselect and an unchecked one sends select.
                        skuBean.setQuantity(productItem.getQuantity());
                        skuBean.setNationwide(productItem.getNationwide());
                        if (productItem.isChecked()) {
                            presenter.loadShoppingCart(ShoppingCartHelper.buildOperationSkuParam(ShoppingCartHelper.OPERATION_UNSELECT, skuBean));
                        } else {
                            presenter.loadShoppingCart(ShoppingCartHelper.buildOperationSkuParam(ShoppingCartHelper.OPERATION_SELECT, skuBean));
                        }
                    }
                    break;
                case ACTION_DETAIL:
                    // The detail page is reached through the router path with the sku and the
                    // nationwide value in a bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("sku", productItem.getSku());
                    bundle.putInt("nationwide", productItem.getNationwide());
                    ARouter.getInstance().build("/product/product_detail").with(bundle).navigation();
                    break;
                case ACTION_CHECK_GROUP:
                    if (productItem != null) {
                        // The group is toggled as a whole. When it is checked, the group's skus
                        // are gathered with the flag true and sent as unselect; otherwise they are
                        // gathered with false and sent as select. Both use productItem's group
                        // type over the adapter's current list.
                        if (productItem.isGroupChecked()) {
                            presenter.loadShoppingCart(ShoppingCartHelper.buildOperationSkusParam(ShoppingCartHelper.OPERATION_UNSELECT, ShoppingCartHelper.getSkusByGroup(adapter.getItems(), productItem.getGroupType(), true)));
                        } else {
                            presenter.loadShoppingCart(ShoppingCartHelper.buildOperationSkusParam(ShoppingCartHelper.OPERATION_SELECT, ShoppingCartHelper.getSkusByGroup(adapter.getItems(), productItem.getGroupType(), false)));
                        }
                    }
                    break;
                case ACTION_TIPS:
                    if (productItem != null) {
                        // The tips target depends on nationwide. A value of 1 goes to the main
                        // screen. A value of 2 opens the second category with the tips' to value
                        // as firstCategoryId. Other values do nothing, and both branches need
                        // group tips to be present.
                        if (1 == productItem.getNationwide() && productItem.getGroupTips() != null) {
                            JumpRouter.navigateToMain();
                        } else if (2 == productItem.getNationwide() && productItem.getGroupTips() != null) {
                            ARouter.getInstance().build("/product/second_category").withString("firstCategoryId", productItem.getGroupTips().getTo()).navigation();
                        }
                    }
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * Deletion is sent as OPERATION_ADD with minus the current quantity: quantity 3 sends -3,
     * which brings it to zero. productItem is read when confirm is tapped, not when the dialog
     * opens. Either button closes the dialog.
     */
    private void showDeleteDialog() {
        // A new dialog is built on every call and stored in deleteDialog, replacing any earlier
        // one.
        deleteDialog = new ConfirmDialog(itemView.getContext(), "您确定删除该商品么？", "删除", "取消", new View.OnClickListener() {//点击确定
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ShoppingCartReqParam.SkusBean skuBean = new ShoppingCartReqParam.SkusBean();
                skuBean.setSku(productItem.getSku());
                skuBean.setQuantity(0 - productItem.getQuantity());
                skuBean.setNationwide(productItem.getNationwide());
                presenter.loadShoppingCart(ShoppingCartHelper.buildOperationSkuParam(ShoppingCartHelper.OPERATION_ADD, skuBean));
                NBSEventTraceEngine.onClickEventExit();
            }
        }, new View.OnClickListener() {//点击取消
            @Override
            public void onClick(View v) {
                // Cancel only records the click for tracing and makes no cart change.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        deleteDialog.setAutoDismiss(true);
        deleteDialog.show();
    }

}
