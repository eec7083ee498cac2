/*
 * Shows a list of group-buy entries in a RecyclerView and picks each row's layout from the entry's
 * own type. Type 0 rows are inflated as product cards and bound with the GroupProductBean at that
 * position. Type 1 rows show a recommendation header with nothing bound. setItems replaces the
 * whole list and refreshes every row.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.adapter.viewholder.GroupProductViewHolder;
import cn.jaldetor.freshmarket.module.product.groupbuy.adapter.viewholder.GroupRecommendHeaderViewHolder;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.AbsGroupInfo;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProductBean;

import java.util.List;

public class GroupInfoAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; a null list counts as zero rows.
     */
    private List<AbsGroupInfo> items;

    public void setItems(List<AbsGroupInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only view types 0 and 1 get a holder. Any other type coming from an entry leaves the
        // returned holder null.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_vh_group_product, parent, false);
            viewHolder = new GroupProductViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_vh_group_info_header, parent, false);
            viewHolder = new GroupRecommendHeaderViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every type-0 entry is a GroupProductBean. The total row count is passed
        // to the product card too.
        if (holder instanceof GroupProductViewHolder) {
            ((GroupProductViewHolder) holder).bindProduct((GroupProductBean) items.get(position), getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        AbsGroupInfo item = items.get(position);
        // A null entry falls back to the base adapter's default view type.
        return item != null ? item.getType() : super.getItemViewType(position);
    }
}
