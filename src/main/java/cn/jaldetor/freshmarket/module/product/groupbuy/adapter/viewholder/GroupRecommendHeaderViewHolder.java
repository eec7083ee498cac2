/*
 * Holds a header row view for a RecyclerView and binds no data to it.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GroupRecommendHeaderViewHolder extends RecyclerView.ViewHolder {
    public GroupRecommendHeaderViewHolder(View itemView) {
        super(itemView);

    }
}
