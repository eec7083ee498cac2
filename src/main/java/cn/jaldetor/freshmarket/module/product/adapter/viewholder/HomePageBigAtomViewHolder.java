/*
 * Hosts a horizontally scrolling list of big atom items inside one home-page cell. The constructor
 * builds the list's layout manager and adapter once, and bindAtoms only replaces the adapter's
 * data. A recycled holder therefore keeps the same adapter across binds.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.HomePageBigAtomAdapter;
import cn.jaldetor.freshmarket.module.product.bean.AtomBean;

import java.util.List;

/**
 * @描述：首页大Atom ViewHolder
 */

public class HomePageBigAtomViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView atomList;
    private LinearLayoutManager layoutManager;
    private HomePageBigAtomAdapter adapter;

    public HomePageBigAtomViewHolder(View itemView) {
        super(itemView);
        atomList = (RecyclerView) itemView.findViewById(R.id.rcv_bigatom);
        // false means items are laid out left to right, not reversed.
        layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        atomList.setLayoutManager(layoutManager);

        adapter = new HomePageBigAtomAdapter(itemView.getContext());
        atomList.setAdapter(adapter);
    }

    public void bindAtoms(List<AtomBean> atoms) {
        this.adapter.setData(atoms);
    }

}
