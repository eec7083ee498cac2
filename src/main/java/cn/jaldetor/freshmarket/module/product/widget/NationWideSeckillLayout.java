/*
 * Hosts a horizontal RecyclerView of seckill entries, inflated from a layout and laid out by
 * CenterLayoutManager. Callers pass the list and an item click listener through setSeckillData,
 * then mark and bring an entry into view with setCurrentPosition. The adapter holds both the data
 * and the selected position.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.NationWideSeckillAdapter;
import cn.jaldetor.freshmarket.module.product.bean.NationWideSeckillBean;
import cn.jaldetor.freshmarket.module.product.listener.ItemClickListener;

import java.util.List;

public class NationWideSeckillLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private NationWideSeckillAdapter adapter;

    public NationWideSeckillLayout(@NonNull Context context) {
        this(context, null);
    }

    public NationWideSeckillLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the children, so findViewById in initView can
        // find the RecyclerView.
        LayoutInflater.from(context).inflate(R.layout.product_layout_seckill, this);
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rcv_seckill);
        // 0: horizontal orientation
        recyclerView.setLayoutManager(new CenterLayoutManager(getContext(), 0, false));
        adapter = new NationWideSeckillAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    public void setSeckillData(List<NationWideSeckillBean.SeckillBean> data, ItemClickListener<String> l)
    {
        adapter.setData(data);
        adapter.setOnItemClickListener(l);
    }

    public void setCurrentPosition(int position) {
        // The adapter is told the selection first, then the list smooth-scrolls so that entry
        // comes into view.
        adapter.setSelectedPosition(position);
        recyclerView.smoothScrollToPosition(position);
    }
}
