/*
 * RecyclerView adapter that shows one image per URL in an internal list, loading each through
 * ImageLoader bound to the activity. setImageUrls replaces the list contents but calls no notify
 * method, so the caller must refresh the adapter afterwards. Each view holder keeps the image view
 * it found at creation, so binding only has to load a URL.
 */
package cn.jaldetor.freshmarket.module.order.myOrder.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.lib.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片适配器
 */

public class ProductImageAdapter extends RecyclerView.Adapter<ProductImageAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<String> imageUrls;
    private Activity activity;

    public ProductImageAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // The list is created once and never replaced; incoming lists have their elements copied
        // in rather than being kept.
        imageUrls = new ArrayList<>();
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls.clear();
        // When CommonUtils reports the input empty, the list just stays cleared and the adapter
        // shows nothing.
        if (!CommonUtils.isCollectionEmpty(imageUrls)) {
            this.imageUrls.addAll(imageUrls);
        }
    }

    @Override
    public ProductImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.order_item_my_order_produc_imgs, parent, false);
        ProductImageAdapter.ViewHolder viewHolder = new ProductImageAdapter.ViewHolder(v);
        // The view is looked up once per holder here, so onBindViewHolder avoids repeated lookups.
        viewHolder.imageView = (ImageView) v.findViewById(R.id.tv_my_order_product_img);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ProductImageAdapter.ViewHolder holder, int position) {
        ImageLoader.with(activity).setUrl(imageUrls.get(position)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
