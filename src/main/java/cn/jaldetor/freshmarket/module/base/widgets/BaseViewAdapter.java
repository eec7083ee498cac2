/*
 * Supplies row views to a VerticalListView, which attaches itself in setAdapter;
 * notifyDataSetChanged then makes that list rebuild every row.
 */
package cn.jaldetor.freshmarket.module.base.widgets;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of a VerticalListView: one view per position, rebuilt on notifyDataSetChanged.
 */
public abstract class BaseViewAdapter {

    private VerticalListView listView;

    public abstract View getView(ViewGroup parent, View convertView, int pos);

    public abstract int getCount();

    void attach(VerticalListView listView) {
        this.listView = listView;
    }

    /**
     * Before any VerticalListView has attached, this does nothing.
     */
    public void notifyDataSetChanged() {
        if (listView != null) {
            listView.refresh();
        }
    }
}
