/*
 * Gives the state placeholder rows full width: view types Integer.MAX_VALUE - 1, - 2 and - 3,
 * returned by ErrorState, EmptyState and LoadingState, span every column in a GridLayoutManager
 * and are marked full span in a StaggeredGridLayoutManager. Other grid rows get their span from an
 * optional SpanSizeProvider.
 */
package cn.jaldetor.ui.recyclerview.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import cn.jaldetor.ui.recyclerview.state.EmptyState;
import cn.jaldetor.ui.recyclerview.state.ErrorState;
import cn.jaldetor.ui.recyclerview.state.LoadingState;

@Deprecated
public class RVMultiViewAdapter extends RVBaseAdapter {

    private boolean emptyEnabled = false;
    private boolean errorEnabled = false;
    private boolean loadingEnabled = false;

    private EmptyState emptyState = new EmptyState(null);
    private ErrorState errorState = new ErrorState(null);
    private LoadingState loadingState = new LoadingState(null);

    private SpanSizeProvider spanSizeProvider;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read once here, so one set on the RecyclerView after this adapter
        // is attached gets no span lookup.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    switch (viewType) {
                        case Integer.MAX_VALUE - 1:
                        case Integer.MAX_VALUE - 2:
                        case Integer.MAX_VALUE - 3:
                            // With a span count of 3, a loading row at any position returns 3 and
                            // fills the row.
                            return gridLayoutManager.getSpanCount();
                        default:
                            // Other rows take their width from spanSizeProvider, or one span without it.
                            return spanSizeProvider != null ? spanSizeProvider.getSpanSize2(position) : 1;
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        // Only holders whose view carries StaggeredGridLayoutManager.LayoutParams are changed;
        // other layouts need nothing here.
        boolean isStaggeredItem = isStaggeredItem(holder);
        if (isStaggeredItem) {
            switch (viewType) {
                case Integer.MAX_VALUE - 1:
                case Integer.MAX_VALUE - 2:
                case Integer.MAX_VALUE - 3:
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                            holder.itemView.getLayoutParams();
                    // Full span lays the placeholder across all staggered columns instead of one.
                    layoutParams.setFullSpan(true);
                    break;
            }
        }
    }

    private boolean isStaggeredItem(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        return layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams;
    }

    /**
     * GridLayoutManager expects each returned span to be from 1 up to its span count.
     */
    public abstract static class SpanSizeProvider {
        public abstract int getSpanSize2(int position);
    }
}
