/*
 * Shows the products of an order as RecyclerView rows, using one layout per product. The adapter
 * keeps no list of its own: it reads the presenter's product list each time it counts or binds a
 * row. Each bind sets the name, quantity and image, a promotion tag image, the upper and lower VIP
 * price lines, the present or VIP tag style, the sold-out overlay, the divider, the presale note
 * and the prompt images. Holders are recycled, so every branch sets visibility and paint state
 * both ways, and no earlier row's state carries over.
 */
package cn.jaldetor.freshmarket.module.order.productList.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.bean.ShoppingCart;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.widgets.PriceTextView;
import cn.jaldetor.freshmarket.module.base.widgets.VerticalListView;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.freshmarket.module.order.orderDetail.adapter.PromptImageAdapter;
import cn.jaldetor.freshmarket.module.order.productList.presenter.OrderProductListPresenter;
import cn.jaldetor.freshmarket.module.product.widget.FitWidthImageView;
import cn.jaldetor.freshmarket.module.product.widget.ProductTagLayout;
import cn.jaldetor.lib.image.ImageLoader;

import java.util.List;

public class OrderProductListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;//定义一个LayoutInflater
    private Context context;
    /**
     * Passed once into each ViewHolder as the fixed height of its second promotion image.
     */
    private int promoteImageHeight;
    /**
     * Applied to the presale description icon on every bind that shows it.
     */
    private int presaleImageHeight;
    private String sourceTag;
    /**
     * Supplies the product list that both getItemCount and bindProductView read.
     */
    private OrderProductListPresenter provider;

    public OrderProductListAdapter(Context context, OrderProductListPresenter provider, String sourceTag) {
        this.context = context;
        this.sourceTag = sourceTag;
        this.provider = provider;
        promoteImageHeight = context.getResources().getDimensionPixelSize(R.dimen.margin_30);
        presaleImageHeight = DimenUtils.getResources().getDimensionPixelSize(R.dimen.margin_16);
        inflater = LayoutInflater.from(context);
    }

    /**
     * min and max are ignored, and the whole list is redrawn.
     */
    public void refreshData(int min, int max) {
        notifyDataSetChanged();
    }


    /**
     * There is only one row type, so viewType is ignored and every holder is this ViewHolder.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_item_confire_product_list, parent, false);
        ViewHolder holder = new ViewHolder(view, promoteImageHeight);
        return holder;
    }

    public void bindProductView(ViewHolder holder, int position) {
        // Each list element is cast to OrderProduct; an element of any other type throws
        // ClassCastException.
        OrderProduct product = (OrderProduct) provider.getProductList().get(position);
        String number = String.format("X%s", product.getQuantity());
        ImageLoader.with(context).setUrl(product.getImage()).into(holder.productImage);
        holder.name.setText(product.getName());
        holder.unit.setText(product.getUnit() + number);
        // promoteTagNew takes priority over promoteTag. At most one of the two tag images shows,
        // and both hide when neither value is set.
        if (!TextUtils.isEmpty(product.promoteTagNew)) {
            holder.promoteTagImage.setVisibility(View.VISIBLE);
            holder.secondPromotionImage.setVisibility(View.GONE);
            ImageLoader.with(context).setUrl(product.promoteTagNew).into(holder.promoteTagImage);
        } else if (!TextUtils.isEmpty(product.getPromoteTag())) {
            holder.promoteTagImage.setVisibility(View.GONE);
            holder.secondPromotionImage.setVisibility(View.VISIBLE);
            holder.secondPromotionImage.setImageUrl(product.getPromoteTag());
        } else {
            holder.promoteTagImage.setVisibility(View.GONE);
            holder.secondPromotionImage.setVisibility(View.GONE);
        }
        // The show type chooses the upper price line: 1 shows it plain, 2 shows it struck through,
        // and 0 or any other value hides it together with the bottom margin.
        switch (product.getVip_price_up_show_type()) {
            case 0:
                setPriceVisibility(holder.vipUpLabel, holder.vipUpPrice, View.GONE);
                holder.bottomMargin.setVisibility(View.GONE);
                break;
            case 1:
                setPriceVisibility(holder.vipUpLabel, holder.vipUpPrice, View.VISIBLE);
                // The strike flag is cleared on purpose, because a recycled holder may still carry
                // the struck paint of an earlier row.
                setPriceStrikeThrough(holder.vipUpLabel, holder.vipUpPrice, 0);
                bindVipUpPrice(holder.vipUpLabel, holder.vipUpPrice, product);
                holder.bottomMargin.setVisibility(View.VISIBLE);
                break;
            case 2:
                setPriceVisibility(holder.vipUpLabel, holder.vipUpPrice, View.VISIBLE);
                setPriceStrikeThrough(holder.vipUpLabel, holder.vipUpPrice, 1);
                bindVipUpPrice(holder.vipUpLabel, holder.vipUpPrice, product);
                holder.bottomMargin.setVisibility(View.VISIBLE);
                break;
            default:
                setPriceVisibility(holder.vipUpLabel, holder.vipUpPrice, View.GONE);
                holder.bottomMargin.setVisibility(View.GONE);
                break;
        }

        // Same rules as the upper line, but this line has no bottom margin to toggle.
        switch (product.getVip_price_down_show_type()) {
            case 0:
                setPriceVisibility(holder.vipDownLabel, holder.vipDownPrice, View.GONE);
                break;
            case 1:
                setPriceVisibility(holder.vipDownLabel, holder.vipDownPrice, View.VISIBLE);
                setPriceStrikeThrough(holder.vipDownLabel, holder.vipDownPrice, 0);
                bindVipDownPrice(holder.vipDownLabel, holder.vipDownPrice, product);
                break;
            case 2:
                setPriceVisibility(holder.vipDownLabel, holder.vipDownPrice, View.VISIBLE);
                setPriceStrikeThrough(holder.vipDownLabel, holder.vipDownPrice, 1);
                bindVipDownPrice(holder.vipDownLabel, holder.vipDownPrice, product);
                break;
            default:
                setPriceVisibility(holder.vipDownLabel, holder.vipDownPrice, View.GONE);
                break;
        }

        // Both branches hide vipUpLabel. Only normalTagImage follows showUpPic(), so the label
        // text set by bindVipUpPrice is not shown.
        if (product.showUpPic()) {
            holder.normalTagImage.setVisibility(View.VISIBLE);
            holder.vipUpLabel.setVisibility(View.GONE);
        } else {
            holder.normalTagImage.setVisibility(View.GONE);
            holder.vipUpLabel.setVisibility(View.GONE);
        }
        // Same pattern: vipDownLabel ends up GONE either way, and realTagImage follows
        // showDownPic().
        if (product.showDownPic()) {
            holder.realTagImage.setVisibility(View.VISIBLE);
            holder.vipDownLabel.setVisibility(View.GONE);
        } else {
            holder.realTagImage.setVisibility(View.GONE);
            holder.vipDownLabel.setVisibility(View.GONE);
        }

        // Sets the tag's text and visibility first. The branch below only restyles it, so an empty
        // promotion tag stays hidden even for a present.
        bindPromotionTag(holder.presentTag, product);
        // A present gets its own background and white text and hides the tag layout. Other items
        // show the tag layout, styled for VIP-exclusive when getVipExclusive() is 1 and with the
        // default style otherwise.
        if (product.getIsPresent() == 1) {
            holder.presentTag.setBackgroundDrawable(DimenUtils.getResources().getDrawable(R.drawable.order_shape_corner_2_49b5fb));
            holder.presentTag.setTextColor(context.getResources().getColor(R.color.white));
            holder.tagLayout.setVisibility(View.GONE);
        } else {
            if (product.getVipExclusive() == 1) {
                holder.presentTag.setBackgroundDrawable(DimenUtils.getResources().getDrawable(R.drawable.order_shape_vip_tag_conner_shopcart));
                holder.presentTag.setTextColor(context.getResources().getColor(R.color.order_color_E7AB21));
            } else {
                holder.presentTag.setBackgroundDrawable(DimenUtils.getResources().getDrawable(R.drawable.order_shape_corners_2_pink_stroke));
                holder.presentTag.setTextColor(context.getResources().getColor(R.color.red_ff));
            }
            holder.tagLayout.setVisibility(View.VISIBLE);
        }

        // An inactive item shows the sold-out background and text over the row.
        if (product.isActiveItem()) {
            holder.saleOutBg.setVisibility(View.GONE);
            holder.saleOutText.setVisibility(View.GONE);
        } else {
            holder.saleOutBg.setVisibility(View.VISIBLE);
            holder.saleOutText.setVisibility(View.VISIBLE);
        }

        // With 5 items, only position 4 hides its divider. INVISIBLE keeps the divider's space, so
        // the last row stays the same height as the others.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The presale text alone decides whether the description row and its divider show. The
        // icon appears only when an image URL is also present.
        boolean hasPresaleTips = !StringUtils.isEmpty(product.getPresale_text());
        if (hasPresaleTips) {
            holder.descDivider.setVisibility(View.VISIBLE);
            holder.descContainer.setVisibility(View.VISIBLE);
            // The height is set again on every bind, not only when the holder is created.
            holder.descIcon.setFixedHeight(presaleImageHeight);
            if (!StringUtils.isEmpty(product.getPresale_img_url())) {
                holder.descIcon.setVisibility(View.VISIBLE);
                holder.descIcon.setImageUrl(product.getPresale_img_url());
            } else {
                holder.descIcon.setVisibility(View.GONE);
            }
            holder.descText.setText(product.getPresale_text());
        } else {
            holder.descDivider.setVisibility(View.GONE);
            holder.descContainer.setVisibility(View.GONE);
        }
        List<String> promptImgList = product.getPromptImgList();
        // When there are no prompt images, the whole status-tag container is hidden.
        if (CommonUtils.isCollectionEmpty(promptImgList)) {
            holder.statusTagContainer.setVisibility(View.GONE);
        } else {
            holder.statusTagContainer.setVisibility(View.VISIBLE);
            // A new PromptImageAdapter is built for each bind, so a recycled row never shows the
            // previous row's images. refresh() runs after setAdapter.
            PromptImageAdapter promptAdapter = new PromptImageAdapter(promptImgList, context);
            holder.promotionList.setAdapter(promptAdapter);
            promptAdapter.refresh();
        }
    }

    /**
     * It takes a ShoppingCart; bindProductView passes an OrderProduct here, which it can only do
     * because OrderProduct is a ShoppingCart subtype.
     */
    private void bindPromotionTag(TextView tagView, ShoppingCart shoppingCart) {
        if (StringUtils.isEmpty(shoppingCart.getPromotionTag())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setText(shoppingCart.getPromotionTag());
            tagView.setVisibility(View.VISIBLE);
        }
    }

    private void bindVipUpPrice(TextView label, PriceTextView priceTextView, OrderProduct product) {
        // The label and the price each take their own color value from the product. Both go
        // through CommonUtils.opaqueColor before they are applied.
        label.setTextColor(CommonUtils.opaqueColor(product.getVip_price_up_color()));
        label.setText(product.getVip_price_up_name());
        priceTextView.setPriceWithRMB(product.getVip_price_up_price());
        priceTextView.setTextColor(CommonUtils.opaqueColor(product.getVip_price_up_price_color()));
    }

    private void bindVipDownPrice(TextView label, PriceTextView priceTextView, OrderProduct product) {
        label.setTextColor(CommonUtils.opaqueColor(product.getVip_price_down_color()));
        label.setText(product.getVip_price_down_name());
        priceTextView.setPriceWithRMB(product.getVip_price_down_price());
        priceTextView.setTextColor(CommonUtils.opaqueColor(product.getVip_price_down_price_color()));
    }

    /**
     * Only the price view changes; the label argument is not used, so label visibility is set
     * elsewhere.
     */
    private void setPriceVisibility(TextView label, PriceTextView priceTextView, int visibility) {
        priceTextView.setVisibility(visibility);
    }

    // show_lines == 1 strikes through both the label and the price, anything else clears the paint flags
    private void setPriceStrikeThrough(TextView label, PriceTextView priceTextView, int show_lines) {
        // Paint.setFlags replaces the whole flag set rather than adding one flag. Both branches
        // therefore drop any other flags these paints carried.
        if (show_lines == 1) {
            priceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            label.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            priceTextView.getPaint().setFlags(0);
            label.getPaint().setFlags(0);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        bindProductView((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The count is read live from the presenter's list, so changes to that list show only
        // after a notify call such as refreshData.
        return provider.getProductList().size();
    }

    /**
     * Looks up each child view once, when the holder is created, so binding never has to search
     * the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage;
        private TextView name;
        private TextView unit;
        private TextView nationTag;
        private ProductTagLayout tagLayout;
        private TextView presentTag;
        private TextView vipUpLabel;
        private PriceTextView vipUpPrice;
        private TextView vipDownLabel;
        private PriceTextView vipDownPrice;
        private View saleOutBg;
        private TextView saleOutText;
        private View divider;
        private FitWidthImageView secondPromotionImage;
        private View descDivider;
        private LinearLayout descContainer;
        private FitWidthImageView descIcon;
        private TextView descText;
        public LinearLayout statusTagContainer;
        public VerticalListView promotionList;
        private View bottomMargin;
        private ImageView promoteTagImage;
        private FitWidthImageView normalTagImage;
        private FitWidthImageView realTagImage;

        public ViewHolder(View itemView, int promoteImageHeight) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.iv_pro_img);
            name = (TextView) itemView.findViewById(R.id.tv_pro_name);
            unit = (TextView) itemView.findViewById(R.id.tv_pro_unit);
            nationTag = (TextView) itemView.findViewById(R.id.tv_pro_nation_tag);
            tagLayout = (ProductTagLayout) itemView.findViewById(R.id.ll_product_tag_container);
            presentTag = (TextView) itemView.findViewById(R.id.tv_pro_p_tag);
            vipUpLabel = (TextView) itemView.findViewById(R.id.tv_product_price_normal_price);
            vipUpPrice = (PriceTextView) itemView.findViewById(R.id.ptv_normal_price);
            vipDownLabel = (TextView) itemView.findViewById(R.id.tv_product_price_real_price);
            vipDownPrice = (PriceTextView) itemView.findViewById(R.id.ptv_real_price);
            saleOutBg = itemView.findViewById(R.id.v_product_sale_out_bg);
            saleOutText = (TextView) itemView.findViewById(R.id.tv_pro_sale_out);
            divider = itemView.findViewById(R.id.list_item_divider);
            secondPromotionImage = (FitWidthImageView) itemView.findViewById(R.id.iv_second_promotion);
            // This height is the same for every row, so it is set once here instead of on each
            // bind.
            secondPromotionImage.setFixedHeight(promoteImageHeight);
            descDivider = itemView.findViewById(R.id.v_product_desc_divider);
            descContainer = (LinearLayout) itemView.findViewById(R.id.v_product_desc_container);
            descIcon = (FitWidthImageView) itemView.findViewById(R.id.iv_product_desc_icon);
            descText = (TextView) itemView.findViewById(R.id.tv_product_desc_msg);
            statusTagContainer = (LinearLayout) itemView.findViewById(R.id.ll_shpopping_pruoduct_status_tag);
            promotionList = (VerticalListView) itemView.findViewById(R.id.lv_shopping_product_promotions);
            bottomMargin = itemView.findViewById(R.id.view_margin);
            promoteTagImage = (ImageView) itemView.findViewById(R.id.iv_promote_tag_new);
            normalTagImage = (FitWidthImageView) itemView.findViewById(R.id.iv_normal_tag);
            realTagImage = (FitWidthImageView) itemView.findViewById(R.id.iv_real_tag);
            // Both price-tag images get a fixed height of 10dp, converted to pixels for the
            // device.
            normalTagImage.setFixedHeight(DimenUtils.dpToPx(10));
            realTagImage.setFixedHeight(DimenUtils.dpToPx(10));
        }
    }
}
