/*
 * Lists member avatar image URLs in a RecyclerView, one header image per row. The row count is
 * capped at getMaxDisplayCount unless showAll is set. Both setImages and a change of showAll
 * refresh the list.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.adapter.viewholder.GroupMemberImageViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员图标adapter
 */
public class GroupMemberImageAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so that counting works before setImages is called.
     */
    private List<String> images = new ArrayList<>();
    private boolean showAll = false;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMemberViewHolder((GroupMemberImageViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @NonNull
    public GroupMemberImageViewHolder createMemberViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_vh_group_member_header, parent, false);
        return new GroupMemberImageViewHolder(view);
    }

    public void bindMemberViewHolder(@NonNull GroupMemberImageViewHolder holder, int position) {
        holder.bindHeaderImage(images.get(position));
    }

    @Override
    public int getItemCount() {
        if (CommonUtils.isCollectionEmpty(images)) {
            return 0;
        }
        // With fewer images than the cap, all of them show; otherwise showAll decides. For
        // example, 15 images show 10 rows, or all 15 once showAll is true.
        return images.size() < getMaxDisplayCount() ? images.size()
                : showAll ? images.size() : getMaxDisplayCount();
    }

    /**
     * Public and non-final, so a subclass can change the cap of 10.
     */
    public int getMaxDisplayCount() {
        return 10;
    }

    public void setShowAll(boolean showAll) {
        // Refreshes only when the flag actually changes, which avoids a needless rebind of every
        // row.
        if (this.showAll != showAll) {
            this.showAll = showAll;
            notifyDataSetChanged();
        }
    }
}
