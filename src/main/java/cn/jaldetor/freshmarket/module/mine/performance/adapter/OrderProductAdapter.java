/*
 * Shows an order's product images in a RecyclerView and makes a tap on any image act like a tap on
 * a separate view set through setClickTarget. setGoods copies the given goods into the adapter's
 * own list, so later changes to the caller's list do not show up, and then redraws all rows. The
 * inflater comes from the constructor's context, and each image falls back to a default drawable
 * when the product has no image URL or the load fails.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.GoodsDetailBean;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class OrderProductAdapter extends RecyclerView.Adapter {

    /**
     * Optional view whose click is triggered by product taps; while it is null, product taps do
     * nothing.
     */
    private View clickTarget;
    /**
     * Created here and afterwards only cleared and refilled by setGoods, never reassigned.
     */
    private List<GoodsDetailBean> goods = new ArrayList<>();
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProductHolder((ProductViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductHolder(parent, viewType);
    }

    public OrderProductAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setGoods(List<GoodsDetailBean> goods) {
        this.goods.clear();
        // A null or empty argument leaves the list empty after the clear.
        if (!CommonUtils.isCollectionEmpty(goods)) {
            this.goods.addAll(goods);
        }
        notifyDataSetChanged();
    }

    public ProductViewHolder2 createProductHolder(ViewGroup parent, int itemType) {
        View view = inflater.inflate(R.layout.mine_order_product, parent, false);
        return new ProductViewHolder2(view);
    }

    public void bindProductHolder(ProductViewHolder2 holder, int position) {
        // No bounds check here; RecyclerView binds only positions below getItemCount.
        final GoodsDetailBean product = goods.get(position);
        holder.bind(product);
    }

    public void setClickTarget(View target) {
        this.clickTarget = target;
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    class ProductViewHolder2 extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ProductViewHolder2(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.order_product_img);
        }

        public void bind(GoodsDetailBean product) {
            // A null product leaves the image untouched but still gets the click forwarding below.
            if (product != null) {
                // With no image URL, the default drawable is set directly and the loader is
                // skipped.
                if (TextUtils.isEmpty(product.getGoodsImg())) {
                    imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.mine_default_head_item));
                } else {
                    ImageLoader.with(imageView)
                            .setUrl(product.getGoodsImg())
                            .setPlaceholderDrawable(imageView.getContext().getResources().getDrawable(R.drawable.mine_default_head_item))
                            .setErrorDrawable(imageView.getContext().getResources().getDrawable(R.drawable.mine_default_head_item))
                            .into(imageView);
                }
            }
            // a click on a product is forwarded to the enclosing order item
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // performClick runs the target's own click listener, so product taps reach the
                    // same handler as taps on the target itself.
                    if (clickTarget != null) {
                        clickTarget.performClick();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
