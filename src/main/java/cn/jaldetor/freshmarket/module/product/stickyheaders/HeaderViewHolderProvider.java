/*
 * Supplies the view holder that StickyHeaderManager binds as the floating header, reusing one
 * holder while the header's view type stays the same.
 */
package cn.jaldetor.freshmarket.module.product.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

interface HeaderViewHolderProvider {

    RecyclerView.ViewHolder getViewHolder(int headerPosition);

    final class AdapterViewHolderProvider implements HeaderViewHolderProvider {

        private final RecyclerView recyclerView;
        private RecyclerView.ViewHolder viewHolder;
        private int viewType;

        AdapterViewHolderProvider(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            viewType = -1;
        }

        /**
         * The starting type of -1 makes the first call always create a holder. After that a holder
         * is created only when the type changes, so headers of one type get the same instance back
         * and bindHeader rebinds it in place.
         */
        @Override public RecyclerView.ViewHolder getViewHolder(int headerPosition) {
            if (viewType != recyclerView.getAdapter().getItemViewType(headerPosition)) {
                viewType = recyclerView.getAdapter().getItemViewType(headerPosition);
                viewHolder = recyclerView.getAdapter().createViewHolder((ViewGroup) recyclerView.getParent(), viewType);
            }
            return viewHolder;
        }

    }

}
