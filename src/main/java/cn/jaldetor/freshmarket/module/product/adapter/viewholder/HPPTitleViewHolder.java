/*
 * Holder without fields whose constructor passes a null item view upward.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;

public class HPPTitleViewHolder extends RecyclerView.ViewHolder {

    protected HPPTitleViewHolder() {
        super(null);
    }
}
