/*
 * Shows one group member's avatar in a RecyclerView row and marks the first row as the group
 * creator. The avatar loads by URL, with one drawable shown while it waits and another if the load
 * fails.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.widget.RoundedImageView;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.lib.image.ImageLoader;

public class GroupMemberImageViewHolder extends RecyclerView.ViewHolder {

    private RoundedImageView headerImage;
    private TextView creatorLabel;

    public GroupMemberImageViewHolder(View itemView) {
        super(itemView);
        headerImage = (RoundedImageView) itemView.findViewById(R.id.iv_header);
        creatorLabel = (TextView) itemView.findViewById(R.id.tv_creator);
    }

    public void bindHeaderImage(String url){
        ImageLoader.with(itemView).setUrl(url).setPlaceholderResId(R.drawable.product_icon_group_place_wait).setErrorResId(R.drawable.product_icon_group_place_fail).into(headerImage);
        // The position is read at bind time, so the label follows the row's current place. Both
        // branches set visibility because a recycled row would otherwise keep the label state of
        // its last use.
        int index = getAdapterPosition();
        // only the first member is the group creator
        if (index == 0){
            creatorLabel.setVisibility(View.VISIBLE);
        } else {
            creatorLabel.setVisibility(View.GONE);
        }
    }
}
