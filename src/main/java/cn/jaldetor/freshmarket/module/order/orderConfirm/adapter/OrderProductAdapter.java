/*
 * Shows the products of an order as image tiles in a RecyclerView. setProducts replaces the
 * adapter's own list and refreshes it. Each tile loads the product image, shows a promotion tag
 * for items whose isPresent flag is 1 and that have a tag, and covers inactive items with a layer
 * view. Tapping any tile fires a single listener that receives no position or product.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.OrderProduct;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class OrderProductAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter; setProducts copies into it rather than keeping the caller's list.
     */
    private List<OrderProduct> products = new ArrayList<>();

    private OnProductClickListener listener;

    public OrderProductAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setProducts(List<OrderProduct> products) {
        this.products.clear();
        // A null or empty argument leaves the list cleared, so no tiles are shown.
        if(!CommonUtils.isCollectionEmpty(products)){
            this.products.addAll(products);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createProductViewHolder is the only source of holders.
        bindProductViewHolder((ProductViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    public ProductViewHolder2 createProductViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.order_item_order_product, parent, false);
        return new ProductViewHolder2(convertView);
    }

    public void bindProductViewHolder(ProductViewHolder2 holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public interface OnProductClickListener{
        void onProductClick();
    }

    class ProductViewHolder2 extends RecyclerView.ViewHolder{

        private ImageView productImage;
        private TextView tagView;
        private LinearLayout layerView;

        public ProductViewHolder2(View itemView) {
            super(itemView);

            if(itemView != null){
                productImage = itemView.findViewById(R.id.iv_my_order_product_img);
                tagView = itemView.findViewById(R.id.tv_my_order_product_tag);
                layerView = itemView.findViewById(R.id.iv_my_order_product_layer);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trace engine's enter and exit calls bracket the listener call.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if(listener != null){
                            listener.onProductClick();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }

        public void bind(OrderProduct product){
            // A null product leaves the holder showing whatever it last bound.
            if(product != null){
                ImageLoader.with(context.getApplicationContext())
                        .setUrl(product.getImage())
                        .into(productImage);
                // The tag needs both isPresent equal to 1 and a non-empty promotion tag. In every
                // other case it is hidden, and this else branch resets a reused holder's tag.
                if(product.getIsPresent() == 1 && !StringUtils.isEmpty(product.getPromotionTag())){
                    DimenUtils.showText(tagView, product.getPromotionTag());
                }else{
                    tagView.setVisibility(View.GONE);
                }
                // The layer is visible only for items that are not active, and it is hidden again
                // when a reused holder gets an active item.
                layerView.setVisibility(product.isActiveItem() ? View.GONE : View.VISIBLE);
            }
        }

    }
}
