/*
 * Shows a titled block of search-history words as tappable tags in a FlowLayout, plus an action
 * text view. Each tag tap posts a HotWordClickEvent with the tag's word and code 101 on RxBus. A
 * tap on the action view posts a CountEvent carrying this holder's adapter position. bind rebuilds
 * the tags from scratch each time.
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
import cn.jaldetor.freshmarket.module.product.search.event.CountEvent;
import cn.jaldetor.freshmarket.module.product.search.event.HotWordClickEvent;
import cn.jaldetor.freshmarket.module.product.widget.FlowLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 搜索历史
 */
@NBSInstrumented
public class SearchHisViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView titleView;  // 标题
    private FlowLayout flowLayout; // 流式布局
    private Context context; // 上下文
    /**
     * Its taps are handled by the holder's own onClick.
     */
    private TextView actionView;

    public SearchHisViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        flowLayout = itemView.findViewById(R.id.fl_tag);
        actionView = itemView.findViewById(R.id.tv_action);
        context = itemView.getContext();
        actionView.setOnClickListener(this);
    }

    public void bind(HotBean bean) {
        TextViewUtils.setText(titleView, bean.title);

        // Clearing first keeps a recycled holder from piling the new words onto the previous
        // item's tags.
        flowLayout.removeAllViews();
        // An empty hotWords list leaves the layout empty; a null list throws NullPointerException.
        for (String str : bean.hotWords) {
            flowLayout.addView(createTagView(str, context));
        }
    }

    /**
     * The tag is inflated with no parent, so it gets explicit margins: 5dp on the left, top and
     * bottom and 15dp on the right. The word is also stored as the view's tag so the shared
     * listener can read it back.
     */
    private TextView createTagView(String string, Context context) {
        TextView tvTag = (TextView) LayoutInflater.from(context).inflate(R.layout.product_layout_search_tag_view,
                null, false);
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.setMargins(DimenUtils.dpToPx(5), DimenUtils.dpToPx(5), DimenUtils.dpToPx(15), DimenUtils.dpToPx(5));
        tvTag.setLayoutParams(mlp);
        tvTag.setOnClickListener(tagClickListener);
        tvTag.setClickable(true);
        tvTag.setText(string);
        tvTag.setTag(string);
        return tvTag;
    }

    /**
     * One listener serves every tag and takes the word from the view's tag. It posts code 101,
     * where SearchHotViewHolder posts 100.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            RxBus.getInstance().post(new HotWordClickEvent(v.getTag().toString(), 101));
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not bound to
        // a position.
        RxBus.getInstance().post(new CountEvent(getAdapterPosition()));
        NBSEventTraceEngine.onClickEventExit();
    }
}
