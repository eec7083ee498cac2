/*
 * Shows seckill time slots as inflated rows bound through SeckillViewHolder and reports a tapped
 * slot's match id to an ItemClickListener. The selected slot is tracked by position.
 * setSelectedPosition rebinds all rows to move the highlight.
 */
package cn.jaldetor.freshmarket.module.product.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.viewholder.SeckillViewHolder;
import cn.jaldetor.freshmarket.module.product.bean.NationWideSeckillBean;
import cn.jaldetor.freshmarket.module.product.listener.ItemClickListener;

import java.util.List;

/**
 * 全国秒杀场次: the time slots in a row; a tap reports the slot's match id.
 */
public class NationWideSeckillAdapter extends RecyclerView.Adapter<SeckillViewHolder> {

    private final LayoutInflater inflater;
    private List<NationWideSeckillBean.SeckillBean> data;
    private ItemClickListener<String> listener;
    /**
     * Defaults to 0, so the first slot shows as selected before any call to setSelectedPosition.
     */
    private int selectedPosition;

    public NationWideSeckillAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<NationWideSeckillBean.SeckillBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<String> listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SeckillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeckillViewHolder(inflater.inflate(R.layout.product_item_seckill_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SeckillViewHolder holder, int position) {
        final NationWideSeckillBean.SeckillBean bean = data.get(position);
        // The holder gets whether this row is the selected one and decides how it looks.
        holder.bind(bean, position == selectedPosition);
        // A fresh listener on each bind keeps a recycled row tied to the bean it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the live adapter position, which is -1 (NO_POSITION) if the row has just
                // been removed, together with the clicked view and the slot's match id. A tap does
                // not change the selection, so the caller must call setSelectedPosition.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition(), v, bean.getMatchId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty, so the adapter can be attached before setData.
        return data == null ? 0 : data.size();
    }
}
