/*
 * Shows a titled block of hot search words as tappable tags in a FlowLayout. bind clears the
 * layout and adds one inflated tag per word, and each tag tap posts a HotWordClickEvent with that
 * word and code 100 on RxBus. Unlike SearchHisViewHolder, it has no action view and no
 * holder-level click.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.utils.TextViewUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.search.bean.HotBean;
import cn.jaldetor.freshmarket.module.product.search.event.HotWordClickEvent;
import cn.jaldetor.freshmarket.module.product.widget.FlowLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 热搜
 */
public class SearchHotViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private FlowLayout flowLayout; // 流式布局
    private Context context; // 上下文

    public SearchHotViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        flowLayout = itemView.findViewById(R.id.fl_tag);
        context = itemView.getContext();
    }

    public void bind(HotBean bean) {
        TextViewUtils.setText(titleView, bean.title);

        // Clearing first keeps a recycled holder from showing the previous item's words next to
        // the new ones; a null hotWords list throws NullPointerException.
        flowLayout.removeAllViews();
        for (String str : bean.hotWords) {
            flowLayout.addView(createTagView(str, context));
        }
    }

    /**
     * The tag is inflated with no parent and given margins of 5dp on the left, top and bottom and
     * 15dp on the right. The word is kept as the view's tag for the click listener.
     */
    private TextView createTagView(String string, Context context) {
        TextView tvTag = (TextView) LayoutInflater.from(context).inflate(R.layout.product_layout_search_tag_view,
                null, false);
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.setMargins(DimenUtils.dpToPx(5), DimenUtils.dpToPx(5), DimenUtils.dpToPx(15), DimenUtils.dpToPx(5));
        tvTag.setLayoutParams(mlp);
        tvTag.setOnClickListener(clickListener);
        tvTag.setClickable(true);
        tvTag.setText(string);
        tvTag.setTag(string);
        return tvTag;
    }

    /**
     * Shared by every tag; posts code 100, where SearchHisViewHolder posts 101.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            RxBus.getInstance().post(new HotWordClickEvent(v.getTag().toString(), 100));
            NBSEventTraceEngine.onClickEventExit();
        }
    };
}
