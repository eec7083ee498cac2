package cn.jaldetor.freshmarket.module.product.listener;

import android.widget.ImageView;

// 推荐商品点击回调主接口
public interface ImageLoadCallback {
    /**
     * A tap on the item, after it has opened the product's detail.
     */
    void onItemClick(String sku, int position, int cellType);

    /**
     * A tap on the buy button; imageView is the product's picture, for the fly-to-cart animation.
     */
    void onBuyClick(String sku, ImageView imageView, int stock, int position, int cellType);
}
