/*
 * Fills one reward row with its creation time, icon, label, commission price, description and
 * rebate status name, taken from a list bean.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.ActivityBean;
import cn.jaldetor.lib.image.ImageLoader;

/**
 *  奖励金数据适配器
 */
public class BountryViewHolder extends RecyclerView.ViewHolder {

    private TextView timeView;
    private ImageView iconView;
    private TextView labelView;
    private TextView priceView;
    private TextView descView;
    private TextView statusView;

    public BountryViewHolder(View itemView) {
        super(itemView);

        timeView = itemView.findViewById(R.id.tv_time);
        iconView = itemView.findViewById(R.id.iv_icon);
        labelView = itemView.findViewById(R.id.tv_label);
        priceView = itemView.findViewById(R.id.tv_price);
        descView = itemView.findViewById(R.id.tv_desc);
        statusView = itemView.findViewById(R.id.tv_status_name);
    }

    /**
     * Null hides the row; otherwise the row is made visible again, because a recycled holder may
     * have been hidden by an earlier null item.
     */
    public void bind(ActivityBean.ListBean bean){
        if(bean == null){
            itemView.setVisibility(View.GONE);
        }else {
            itemView.setVisibility(View.VISIBLE);

            timeView.setText(bean.getCreateTime());
            // The same drawable serves as the placeholder while loading and as the fallback when
            // the icon fails, so the slot shows that drawable until, or instead of, the remote
            // icon.
            ImageLoader.with(itemView)
                    .setUrl(bean.getIconUrl())
                    .setPlaceholderResId(R.drawable.mine_icon_bounty_vh)
                    .setErrorResId(R.drawable.mine_icon_bounty_vh)
                    .into(iconView);
            labelView.setText(bean.getIconLabel());
            priceView.setText(bean.getCommissionPrice());
            descView.setText(bean.getDecs());
            statusView.setText(bean.getRebateStatusName());
        }
    }
}
