/*
 * Holder for the half-screen empty layout used for view type 2. It only finds the hint text view;
 * the adapter's onBindViewHolder binds nothing to this holder.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.order.R;

public class ShoppingCartHalfScreenEmptyViewHolder extends RecyclerView.ViewHolder {

    private TextView emptyHint;

    public ShoppingCartHalfScreenEmptyViewHolder(View itemView) {
        super(itemView);
        emptyHint = (TextView)itemView.findViewById(R.id.empty_hint);
    }
}
