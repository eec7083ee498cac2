/*
 * Holder for the price row used for view type 1. It exposes the price area container and the clear
 * layout, which the adapter's bindPriceArea fills, shows or hides, and wires to a tap that sends
 * the invalid skus.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.shoppingcart.view.PriceAreaLinearLayout;

public class ShoppingCartPriceViewHolder extends RecyclerView.ViewHolder{

    public PriceAreaLinearLayout priceArea;
    public RelativeLayout clearLayout;

    public ShoppingCartPriceViewHolder(View itemView) {
        super(itemView);
        priceArea = (PriceAreaLinearLayout)itemView.findViewById(R.id.ll_price_area_container);
        clearLayout = (RelativeLayout)itemView.findViewById(R.id.rl_clear_has_gone);
    }

}
