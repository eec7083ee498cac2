/*
 * Feeds a RecyclerView with JumpBannerBean entries, one inflated toolbox item per banner.
 * setBanners swaps the whole list and redraws everything. The overridden create and bind methods
 * only forward to the public createItemHolder and bindItemViewHolder.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder.AccountBItemViewHolder;
import cn.jaldetor.freshmarket.module.mine.performance.bean.AccountPageBean;

import java.util.List;

public class AccountBAdapter extends RecyclerView.Adapter {

    private List<AccountPageBean.JumpBannerBean> banners;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createItemHolder, since this adapter has a
        // single view type.
        bindItemViewHolder((AccountBItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @NonNull
    public AccountBItemViewHolder createItemHolder(@NonNull ViewGroup parent, int itemType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_item_account_toolbox, parent, false);
        return new AccountBItemViewHolder(itemView);
    }

    public void bindItemViewHolder(@NonNull AccountBItemViewHolder holder, int position) {
        // getBanner returns null for a position outside the list, and a null entry inside the list
        // gives null too; in both cases the holder is not bound.
        AccountPageBean.JumpBannerBean itemData = getBanner(position);
        if (itemData != null) {
            holder.bind(itemData);
        }
    }

    @Override
    public int getItemCount() {
        return banners == null ? 0 : banners.size();
    }

    /**
     * Bounds-checked lookup: a negative or past-the-end position yields null instead of throwing.
     */
    public AccountPageBean.JumpBannerBean getBanner(int position) {
        if (position >= 0 && position < getItemCount()) {
            return banners.get(position);
        }
        return null;
    }

    public void setBanners(List<AccountPageBean.JumpBannerBean> banners) {
        // The list is kept by reference, not copied, and notifyDataSetChanged makes the view
        // rebind every row.
        this.banners = banners;
        notifyDataSetChanged();
    }
}
