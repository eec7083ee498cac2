package cn.jaldetor.freshmarket.module.base.support.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * An adapter over a list of items: subclasses give the count, each item's view type, and make and
 * bind the holders.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, Context context, int viewType);

    public abstract int getDataCount();

    public abstract int getDataViewType(int position);

    /**
     * isItem is true for a list item.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, parent.getContext(), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position, true);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getDataViewType(position);
    }
}
