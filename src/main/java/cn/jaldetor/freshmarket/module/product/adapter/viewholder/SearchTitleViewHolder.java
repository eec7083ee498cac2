/*
 * Shows a HotBean's title in a single text view; bind calls setText on bean.title directly, so the
 * bean must not be null.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.search.bean.HotBean;

/**
 * 搜索标题
 */
public class SearchTitleViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;

    public SearchTitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
    }

    public void bind(HotBean bean) {
        titleView.setText(bean.title);
    }
}
