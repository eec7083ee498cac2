/*
 * Lists ActivityBean.ListBean entries in a RecyclerView, each drawn by a BountryViewHolder from
 * the bounty item layout. setItems replaces the list and redraws all rows. addItems appends a page
 * to the end and announces only the inserted range, so existing rows are not rebound.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder.BountryViewHolder;
import cn.jaldetor.freshmarket.module.mine.performance.bean.ActivityBean;

import java.util.ArrayList;
import java.util.List;

public class BountyAdapter extends RecyclerView.Adapter {

    private List<ActivityBean.ListBean> items;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BountryViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setItems(List<ActivityBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<ActivityBean.ListBean> items) {
        // A null or empty page is ignored, so no empty insert is announced.
        if (!StringUtils.isEmptyCollection(items)) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }

            // The old size is the first new index: with 10 rows and 5 added, rows 10 to 14 are
            // announced as inserted.
            final int pos = this.items.size();
            // addAll writes into the list last handed to setItems, because that list is kept by
            // reference.
            this.items.addAll(items);
            notifyItemRangeInserted(pos, items.size());
        }
    }

    @NonNull
    public BountryViewHolder createItemHolder(@NonNull final ViewGroup parent, final int itemType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_item_bounty, parent, false);
        return new BountryViewHolder(itemView);
    }

    public void bindItemViewHolder(@NonNull BountryViewHolder holder, int position) {
        final ActivityBean.ListBean itemData = getItem(position);
        holder.bind(itemData);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Bounds-checked lookup: a negative or too-large position yields null instead of throwing.
     */
    public ActivityBean.ListBean getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }
}
