/*
 * Abstract base for product cells that holds the product subclasses act on and implements both
 * click and action callbacks. onSuccess and onFinish do nothing here, so subclasses override them.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.product.bean.ProductsEntity;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductCallbacks;

public abstract class BaseProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ProductCallbacks.ActionCallback {
    protected ProductsEntity product;

    protected BaseProductViewHolder() {
        super(null);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFinish() {
        if (null == product) ;
    }
}
