/*
 * Holds a nested RecyclerView that shows the panel's items in a three-column grid. The constructor
 * sets up the grid layout, a PanelItemAdapter and two item decorations once. bind then only swaps
 * the item list or hides the whole row.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.base.itemdecorations.GridItemDecoration;
import cn.jaldetor.freshmarket.module.base.itemdecorations.GridTopBottomItemDecoration;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.adapter.PanelItemAdapter;
import cn.jaldetor.freshmarket.module.mine.performance.bean.PanelBean;

/**
 * 收益面板 三列网格recyclerview
 */

public class PanelViewHolder extends RecyclerView.ViewHolder{
    private RecyclerView recyclerView;
    /**
     * One adapter per holder. Each bind replaces its items and does not create a new adapter.
     */
    private PanelItemAdapter adapter;

    public PanelViewHolder(View itemView) {
        super(itemView);
        this.recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_panel);
        // Three spans, so the items fill rows left to right, three per row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        adapter = new PanelItemAdapter();
        recyclerView.setAdapter(adapter);
        // Column spacing 1 and row spacing 12 are passed as-is. Their unit is decided by
        // GridItemDecoration.
        GridItemDecoration gridItemDecoration = new GridItemDecoration();
        gridItemDecoration.setColumnSpacing(1);
        gridItemDecoration.setRowSpacing(12);
        recyclerView.addItemDecoration(gridItemDecoration);

        // A second decoration adds bottom spacing of 4 on top of the grid spacing. Both
        // decorations apply, in the order they were added.
        GridTopBottomItemDecoration gridTopBottomItemDecoration = new GridTopBottomItemDecoration();
        gridTopBottomItemDecoration.setBottomSpacing(4);
        recyclerView.addItemDecoration(gridTopBottomItemDecoration);
    }

    public void bind(PanelBean panelBean) {
        // A null bean hides the row and leaves the adapter's last items in place.
        if(panelBean == null){
            itemView.setVisibility(View.GONE);
        }else {
            itemView.setVisibility(View.VISIBLE);
            adapter.setItems(panelBean.getPanel());
        }
    }
}
