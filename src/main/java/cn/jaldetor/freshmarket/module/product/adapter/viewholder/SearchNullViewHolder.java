/*
 * Holds the row shown when a search has no results, looking up its hint text view once when
 * constructed.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.search.bean.HotBean;

/**
 * 无结果空数据处理
 */
public class SearchNullViewHolder extends RecyclerView.ViewHolder {
    private TextView hintView;  // 提示语

    public SearchNullViewHolder(View itemView) {
        super(itemView);
        hintView = itemView.findViewById(R.id.tv_hint);
    }

    public void bind(HotBean bean) {
    }
}
