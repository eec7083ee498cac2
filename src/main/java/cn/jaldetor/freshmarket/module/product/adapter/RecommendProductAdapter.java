/*
 * Shows recommended products in a RecyclerView, one row per item with an image, title, price and
 * buy button. setItems copies the given cells into an internal list owned by the adapter. bindItem
 * casts each cell to NormalProductBean and passes it to the holder together with the price format
 * read once in the constructor. The listener from setClickListener is handed to each holder when
 * it is inflated, so it must be set before rows are created; holders made earlier keep the old
 * one. Tapping a row opens the product detail route with the SKU and reports the tap, and tapping
 * buy reports the purchase details.
 */
package cn.jaldetor.freshmarket.module.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.NormalProductBean;
import cn.jaldetor.freshmarket.module.base.bean.PricePro;
import cn.jaldetor.freshmarket.module.product.bean.ProductBean;
import cn.jaldetor.freshmarket.module.product.listener.ImageLoadCallback;
import cn.jaldetor.lib.image.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductAdapter extends RecyclerView.Adapter {
    /**
     * Never null. setItems clears and refills this same list, so callers of getItems also see
     * later updates.
     */
    private List<BaseCellBean> items = new ArrayList<>();
    private ImageLoadCallback clickListener;
    private String priceFormat;
    private LayoutInflater inflater;
    private String headerTitle;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RecommendProductAdapter(Context context){
        priceFormat = context.getResources().getString(R.string.product_price);
        inflater = LayoutInflater.from(context);
    }

    public void setClickListener(ImageLoadCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Creates every row from the same layout regardless of view type, and gives the holder
     * whatever listener is set at this moment.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.product_recommend_title_price_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.setListener(clickListener);
        return viewHolder;
    }


    /**
     * Every cell in the list must be a NormalProductBean, or the cast throws ClassCastException.
     */
    public void bindItem(ViewHolder holder, int getRealPosition) {
        holder.bind((NormalProductBean) getItems().get(getRealPosition), priceFormat);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * When CommonUtils.isCollectionEmpty reports the list empty, the adapter ends up with no
     * items. Otherwise the elements are copied in, so later changes to the caller's list do not
     * reach the adapter until setItems runs again.
     */
    public void setItems(List<BaseCellBean> list) {
        items.clear();
        if (!CommonUtils.isCollectionEmpty(list)) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<BaseCellBean> getItems() {
        return items;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Binds one product row and also acts as the click listener for the whole row, registered once
     * in the constructor.
     */
    @NBSInstrumented
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView titleView, priceView, buyButton;
        private NormalProductBean product;
        private ImageLoadCallback listener;

        public void setListener(ImageLoadCallback listener) {
            this.listener = listener;
        }

        public ViewHolder(View convertView) {
            super(convertView);
            imageView = (ImageView) convertView
                    .findViewById(R.id.iv_product_img);
            titleView = (TextView) convertView
                    .findViewById(R.id.tv_product_title);
            priceView = (TextView) convertView
                    .findViewById(R.id.pdp_price);
            buyButton =  (TextView) convertView
                    .findViewById(R.id.tv_buy);
            convertView.setOnClickListener(this);
        }

        /**
         * The product field is set before the null checks. A row bound to a null or product-less
         * bean therefore keeps its old views, but taps use the new bean, and a null bean makes
         * taps do nothing.
         */
        public void bind(final NormalProductBean product, String priceFormat) {
            this.product = product;
            if (product == null || product.getNormalProducts() == null){
                return;
            }
            int cellType = product.getCellType();
            // Only cell types 6, 7 and 8 are drawn. Any other type leaves the views as they were
            // last bound.
            if (cellType == 8 || cellType == 6 || cellType == 7) {
                final ProductBean productBean = product.getNormalProducts();
                // Loads the product image into the row and shows the default square drawable while
                // loading and on error.
                ImageLoader.with(itemView).setUrl(productBean.getImage()).setPlaceholderResId(R.drawable.img_default_square).setErrorResId(R.drawable.img_default_square)
                        .into(imageView);

                titleView.setText(productBean.getName());

                PricePro price = productBean.getPricePro();
                // The VIP price takes priority over the normal price, and the format string from
                // resources receives the formatted price as its argument. With neither price, the
                // view becomes INVISIBLE and still keeps its space.
                if(price != null){
                    priceView.setVisibility(View.VISIBLE);
                    if (price.getVip() != null) {
                        priceView.setText(String.format(priceFormat, StringUtils.formatPrice(price.getVip().price)));
                    } else if (price.getNoVip() != null) {
                        priceView.setText(String.format(priceFormat, StringUtils.formatPrice(price.getNoVip().price)));
                    } else {
                        priceView.setVisibility(View.INVISIBLE);
                    }
                } else{
                    priceView.setVisibility(View.INVISIBLE);
                }

                // A stock above zero picks one button background; zero or less picks the other.
                if (productBean.getStock() > 0){
                    buyButton.setBackgroundResource(R.drawable.product_shape_4_ff4891);
                } else{
                    buyButton.setBackgroundResource(R.drawable.product_shape_4_c6c6c6);
                }
                // A new buy listener on each bind captures this product. It reports SKU, image
                // view, stock, position and cell type. getAdapterPosition is read at tap time, so
                // it gives the row's current position, or -1 (NO_POSITION) while the row is being
                // removed.
                buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (listener != null) {
                            listener.onBuyClick(product.getSku(), imageView, productBean.getStock(),
                                    getAdapterPosition(), product.getCellType());
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }

        /**
         * Navigates to the detail page first, then reports the tap to the listener. A holder that
         * is not yet bound, or is bound to null, ignores taps.
         */
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (product != null) {
                ARouter.getInstance().build("/product/product_detail")
                        .withString("sku", product.getSku())
                        .navigation();
                if (listener != null){
                    listener.onItemClick(product.getSku(), getAdapterPosition(), product.getCellType());
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
