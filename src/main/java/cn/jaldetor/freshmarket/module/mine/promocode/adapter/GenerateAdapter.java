/*
 * Drives a row of page indicator dots in a RecyclerView. It holds only a count and a selected
 * index, and binds each position as checked or unchecked by comparing it with that index. Each
 * setter calls notifyDataSetChanged, so the dots are redrawn whenever the count or the selection
 * changes.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.mine.R;

public class GenerateAdapter extends RecyclerView.Adapter {

    private int itemCount = 0;
    private int selectedIndex = 0;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds an IndicatorViewHolder.
        bindIndicator((IndicatorViewHolder) holder, position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createIndicatorViewHolder(parent, viewType);
    }


    public void setItemCount(int count) {
        itemCount = count;
        notifyDataSetChanged();
    }

    /**
     * The index is not range-checked. An index outside 0 to count minus one leaves every dot
     * unchecked.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @NonNull
    public IndicatorViewHolder createIndicatorViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_item_indicator, parent, false);
        return new IndicatorViewHolder(itemView);
    }

    public void bindIndicator(@NonNull IndicatorViewHolder holder, int index) {
        holder.setChecked(index == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    public static class IndicatorViewHolder extends RecyclerView.ViewHolder {
        ImageView indicatorView;

        public IndicatorViewHolder(View itemView) {
            super(itemView);
            indicatorView = itemView.findViewById(R.id.iv_indicator);
        }

        /**
         * Each call sets one of two drawable resources, so every bind fully replaces whatever a
         * recycled holder showed last.
         */
        public void setChecked(boolean checked) {
            if (checked) {
                indicatorView.setImageResource(R.drawable.base_shape_corners_8_ff4891);
            } else {
                indicatorView.setImageResource(R.drawable.base_shape_corners_8_d8d8d8);
            }
        }
    }


}
