/*
 * Holds the nation-wide seckill layout; bind forwards the seckill list and the click listener to
 * that layout, which does all display and click handling.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.NationWideSeckillBean;
import cn.jaldetor.freshmarket.module.product.listener.ItemClickListener;
import cn.jaldetor.freshmarket.module.product.widget.NationWideSeckillLayout;

import java.util.List;

/**
 * @描述：全国品类的秒杀
 */

public class NationWideSeckillViewHolder extends RecyclerView.ViewHolder {

    private NationWideSeckillLayout seckillLayout;

    public NationWideSeckillViewHolder(View itemView) {
        super(itemView);
        // The cast assumes the view with id nwsl_seckill is a NationWideSeckillLayout.
        seckillLayout = (NationWideSeckillLayout) itemView.findViewById(R.id.nwsl_seckill);
    }

    public void bind(List<NationWideSeckillBean.SeckillBean> seckillBeen, ItemClickListener<String> listener) {
        seckillLayout.setSeckillData(seckillBeen, listener);
    }
}
