/*
 * Wraps a plain list adapter for the header-grid contract by forwarding every item call to it and
 * reporting zero sections, so items appear with no headers; change and invalidation events from
 * the wrapped adapter are relayed to this adapter's observers.
 */
package cn.jaldetor.freshmarket.module.position.address.widget.headergridview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Simple header-grid adapter that simply passes along calls to the wrapped adapter. Reports no sections.
 */
public class PassThroughGridAdapter extends BaseAdapter implements HeaderGridAdapter {

    private ListAdapter adapter;

    public PassThroughGridAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
    }

    /**
     * Field initializers run before the constructor body, so this observer already exists when the
     * constructor registers it on the wrapped adapter.
     */
    private DataSetObserver observer = new DataSetObserver() {
        public void onChanged() {
            notifyDataSetChanged();
        }

        public void onInvalidated() {
            notifyDataSetInvalidated();
        }

    };

    @Override
    public int getSectionCount() {
        // With zero sections, the section item count is 0 and the section view is null for any
        // index.
        return 0;
    }

    @Override
    public int getSectionItemCount(int section) {
        return 0;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

}
