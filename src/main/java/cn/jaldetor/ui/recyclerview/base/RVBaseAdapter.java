/*
 * Drives a RecyclerView from a list of RVBaseItem rows, each of which reports its view type,
 * creates holders for that type and binds itself. Creation is matched by view type, binding by
 * position, and a row is told to recycle when its view detaches.
 */
package cn.jaldetor.ui.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类废弃
 */
@Deprecated
public abstract class RVBaseAdapter<I extends RVBaseItem> extends RecyclerView.Adapter {
    protected List<I> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder to be an RVBaseViewHolder.
        bindViewHolder((RVBaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onViewDetached((RVBaseViewHolder) holder);
    }

    public RVBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The first item with the requested view type creates the holder, which RecyclerView then
        // reuses for any row of that type; a type no item reports throws.
        for (int i = 0; i < getItemCount(); i++) {
            if (viewType == items.get(i).getViewType()) {
                return items.get(i).createViewHolder(parent, viewType);
            }
        }
        throw new RuntimeException("wrong viewType");
    }

    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        items.get(position).bindViewHolder(holder, position);
    }

    public void onViewDetached(RVBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getAdapterPosition();
        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the row is no longer known,
        // so the range check skips recycle then.
        if (position >= 0 && position < items.size()) {
            I item = items.get(position);
            item.recycle();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }
}
