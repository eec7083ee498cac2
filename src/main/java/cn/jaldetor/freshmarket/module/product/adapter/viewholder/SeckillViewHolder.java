/*
 * Shows one seckill time slot as a time label and a state label. bind sets both texts from the
 * bean and then styles the pair as selected or unselected. Every style property touched in one
 * branch is also reset in the other, so a recycled holder never keeps the look from its previous
 * binding.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.NationWideSeckillBean;

public class SeckillViewHolder extends RecyclerView.ViewHolder{
    private TextView timeView;
    private TextView stateView;

    public SeckillViewHolder(View itemView) {
        super(itemView);

        timeView =  (TextView) itemView.findViewById(R.id.tv_sk_time);
        stateView = (TextView) itemView.findViewById(R.id.tv_sk_state);
    }

    public void bind(NationWideSeckillBean.SeckillBean bean, boolean isSelected) {
        timeView.setText(bean.getTime());
        stateView.setText(bean.getDesc());

        // When selected, the time is 18sp on the white rounded background with 2dp vertical
        // padding, and the state text is white. When unselected, the time is 20sp with no
        // background and no vertical padding, and both labels share one colour.
        if (isSelected) {
            timeView.setTextSize(18f);
            timeView.setTextColor(itemView.getResources().getColor(R.color.color_fd8271));
            stateView.setTextColor(itemView.getResources().getColor(R.color.white));

            timeView.setBackgroundResource(R.drawable.product_shape_10_ffffff);
            timeView.setPadding(DimenUtils.dpToPx(5), DimenUtils.dpToPx(2), DimenUtils.dpToPx(5), DimenUtils.dpToPx(2));
        } else {
            timeView.setTextSize(20f);
            timeView.setTextColor(itemView.getResources().getColor(R.color.color_ffc5c6));
            stateView.setTextColor(itemView.getResources().getColor(R.color.color_ffc5c6));

            // Resource id 0 clears the selected background drawable.
            timeView.setBackgroundResource(0);
            timeView.setPadding(DimenUtils.dpToPx(5), 0, DimenUtils.dpToPx(5), 0);
        }
    }
}
