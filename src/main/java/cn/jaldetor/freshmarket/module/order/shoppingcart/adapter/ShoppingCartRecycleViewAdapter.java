/*
 * Turns a flat list of typed items into cart rows. Each item's data type picks a product, price
 * area or empty holder, and its payload is cast to the matching bean on bind. Product holders get
 * this adapter and the presenter, so their taps can send cart requests and read the whole list for
 * group selection. The price row binds the display list, shows or hides the clear layout and sends
 * the invalid skus on tap. getItems returns the same list, so RecyclerView needs a notify call
 * after any change to it.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.base.widget.DividerDecoration;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartBean;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartRecycleViewItemBean;
import cn.jaldetor.freshmarket.module.order.shoppingcart.helper.ShoppingCartHelper;
import cn.jaldetor.freshmarket.module.order.shoppingcart.presenter.ShoppingCartPresenter;
import cn.jaldetor.freshmarket.module.order.shoppingcart.view.ShoppingCartFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DividerDecoration.DividerSizeProvider {

    private Fragment fragment;
    private String priceUnit;
    /**
     * The constructor replaces this list with the caller's list, which is kept rather than copied,
     * so adapter and caller share it.
     */
    private List<ShoppingCartRecycleViewItemBean> items = new ArrayList<>();
    private ShoppingCartPresenter presenter;

    public ShoppingCartRecycleViewAdapter(final Fragment attachedActivity, List<ShoppingCartRecycleViewItemBean> items, ShoppingCartPresenter presenter) {
        this.fragment = attachedActivity;
        this.items = items;
        this.presenter = presenter;
        // Read once at construction, so the fragment must already be attached for its resources to
        // be available.
        this.priceUnit = attachedActivity.getResources().getString(R.string.product_price_unit);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Data types 0, 1 and 2 map to the product, price area and half-screen empty layouts.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new ShoppingCartProductViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.order_shoppingcart_item_product, parent, false), this, presenter);
                break;
            case 1:
                holder = new ShoppingCartPriceViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.order_shoppingcart_item_price, parent, false));
                break;
            case 2:
                holder = new ShoppingCartHalfScreenEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_shoppingcart_half_screen_empty, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The payload cast follows the holder class. An item of type 0 must carry a
        // ProductItemsBean and type 1 a PriceAreaBean, or the cast throws. Empty holders need no
        // binding.
        if (holder instanceof ShoppingCartProductViewHolder) {
            ShoppingCartBean.TransListBean.ProductItemsBean product = (ShoppingCartBean.TransListBean.ProductItemsBean) items.get(position).getT();
            if (product != null) {
                ((ShoppingCartProductViewHolder) holder).bindData(product);
            }
        }

        if (holder instanceof ShoppingCartPriceViewHolder) {
            ShoppingCartBean.PriceAreaBean priceBean = (ShoppingCartBean.PriceAreaBean) items.get(position).getT();
            if (priceBean != null) {
                ((ShoppingCartPriceViewHolder) holder).priceArea.setShoppingCartPriceArea(priceBean.getDisplayList());
                this.bindPriceArea((ShoppingCartPriceViewHolder) holder, priceBean, fragment);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item's data type doubles as its view type, which is what onCreateViewHolder switches
        // on.
        return items.get(position).getDataType();
    }

    /**
     * Returns the live list, not a copy. Product holders scan it for group skus.
     */
    public List<ShoppingCartRecycleViewItemBean> getItems() {
        return items;
    }

    @Override
    public int getDividerSize(int position, int size) {
        // Known view types keep the given size, anything else gets none
        switch (getItemViewType(position)) {
            case 2:
                break;
            case 0:
                break;
            case 1:
                break;
            default:
                size = 0;
                break;
        }
        return size;
    }

    public void bindPriceArea(final ShoppingCartPriceViewHolder holder, ShoppingCartBean.PriceAreaBean data, Fragment parent) {
        // The clear layout shows only when the price data reports invalid items.
        if (data.isHasInValid()) {
            holder.clearLayout.setVisibility(View.VISIBLE);
        } else {
            holder.clearLayout.setVisibility(View.GONE);
        }

        // The fragment given to the constructor must be a ShoppingCartFragment, or this cast
        // throws.
        holder.priceArea.setSkipToCouponListListener((ShoppingCartFragment) parent);

        // A fresh listener is set on each bind. It reads items when tapped, so the invalid skus
        // come from the list as it is then, and it sends them through OPERATION_ADD.
        holder.clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (presenter != null) {
                    presenter.loadShoppingCart(ShoppingCartHelper.buildOperationSkusParam(ShoppingCartHelper.OPERATION_ADD,
                            ShoppingCartHelper.getInvalidSkus(items)));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
