/*
 * Holder type with only a protected constructor that passes no item view to
 * RecyclerView.ViewHolder.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.adapter.viewholder;

import android.support.v7.widget.RecyclerView;

public class GroupStatusViewHolder extends RecyclerView.ViewHolder {
    protected GroupStatusViewHolder() {
        super(null);
    }
}
