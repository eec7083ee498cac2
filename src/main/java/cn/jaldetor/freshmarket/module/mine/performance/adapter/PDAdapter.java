/*
 * Feeds the performance panel list with a mixed list of items, each shown as a date, panel or
 * chart row according to its own type code. getItemViewType reads that code, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts the item to the bean class
 * that holder expects and passes it to the holder's bind. Only the date holder also receives the
 * view contract given to the constructor.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder.ChartViewHolder;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder.DateViewHolder;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder.PanelViewHolder;
import cn.jaldetor.freshmarket.module.mine.performance.bean.AbsPerformance;
import cn.jaldetor.freshmarket.module.mine.performance.bean.ChartBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.DateBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.PanelBean;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.IPDContracts;

import java.util.List;

/**
 *  绩效面板页面数据适配器
 */
public class PDAdapter extends RecyclerView.Adapter {

    private List<AbsPerformance> items;
    /**
     * Passed only to date holders, when they are created.
     */
    private IPDContracts.PDView presenter;

    public PDAdapter(IPDContracts.PDView presenter){
        this.presenter = presenter;
    }

    /**
     * Stores the given list itself and redraws every row; null is allowed and reads as an empty
     * list.
     */
    public void setItems(List<AbsPerformance> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        // 类型: 2 日期, 0 面板, 1 图表
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_vh_date, parent, false);
            holder = new DateViewHolder(itemView, presenter);
        }else if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_vh_performance_panel, parent, false);
            holder = new PanelViewHolder(itemView);
        }else if(viewType == 1){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_vh_performance_chart, parent, false);
            holder = new ChartViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each item's getType must agree with its bean class: a date holder casts to DateBean, so
        // an item that reports type 2 but is another class would fail the cast here.
        if(getItem(position)!=null){
            AbsPerformance bean = getItem(position);
            if(holder instanceof DateViewHolder){
                ((DateViewHolder)holder).bind((DateBean)bean);
            }else if(holder instanceof PanelViewHolder){
                ((PanelViewHolder)holder).bind((PanelBean) bean);
            }else if(holder instanceof ChartViewHolder){
                ((ChartViewHolder)holder).bind((ChartBean) bean);
            }
        }
    }

    /**
     * Returns null for any position outside the list, and onBindViewHolder then binds nothing.
     */
    public AbsPerformance getItem(int position){
        if(position<0||position>=getItemCount()) return null;
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall back to the date type 2.
        if(position<0||position>=getItemCount()){
            return 2;
        }else {
            return items.get(position).getType();
        }
    }
}
