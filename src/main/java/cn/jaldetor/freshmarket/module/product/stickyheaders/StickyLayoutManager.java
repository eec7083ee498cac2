/*
 * Vertical or horizontal LinearLayoutManager that keeps a header pinned. After each layout it
 * records the provider's indices of StickyHeaderMarker items. After each layout, and after any
 * scroll that actually moved, it sends those indices, the first visible position and the visible
 * header views to StickyHeaderManager. onAttachedToWindow must run first: until then there is no
 * manager, and resetHeader does nothing.
 */
package cn.jaldetor.freshmarket.module.product.stickyheaders;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces.HeaderItemsProvider;
import cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces.HeaderLifecycleListener;
import cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces.StickyHeaderMarker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * LinearLayoutManager that pins the last item marked StickyHeaderMarker above the current top
 * row. The items come from the HeaderItemsProvider; the pinned copy is kept by
 * StickyHeaderManager in the RecyclerView's parent.
 */
public class StickyLayoutManager extends LinearLayoutManager {

    private HeaderItemsProvider headerProvider;
    private StickyHeaderManager headerManager;
    private HeaderViewHolderProvider viewHolderProvider;
    private HeaderLifecycleListener headerListener;
    /**
     * Provider-list indices of marker items. These are used as adapter positions, so the provider
     * list and the adapter have to line up.
     */
    private final List<Integer> headerPositions = new ArrayList<>();

    public StickyLayoutManager(Context context, HeaderItemsProvider headerProvider) {
        this(context, VERTICAL, false, headerProvider);
    }

    public StickyLayoutManager(Context context, int orientation, boolean reverseLayout, HeaderItemsProvider headerProvider) {
        super(context, orientation, reverseLayout);
        this.headerProvider = headerProvider;
    }

    public void setHeaderListener(@Nullable HeaderLifecycleListener listener) {
        headerListener = listener;
        // The listener is stored as well, so a manager created later in onAttachedToWindow also
        // receives it.
        if (headerManager != null) headerManager.setHeaderListener(listener);
    }

    @Nullable
    public View getStickyHeader() {
        return headerManager == null ? null : headerManager.getHeaderView();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        viewHolderProvider = new HeaderViewHolderProvider.AdapterViewHolderProvider(view);
        // A new manager is built for each RecyclerView this manager is attached to, using the
        // current orientation.
        headerManager = new StickyHeaderManager(view);
        headerManager.setOrientation(getOrientation());
        headerManager.setHeaderListener(headerListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Header positions are recomputed after every layout, so changes in the data are picked up
        // before the header is updated.
        cacheHeaderPositions();
        resetHeader(true);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scroll = super.scrollVerticallyBy(dy, recycler, state);
        // The header is refreshed only when the list actually moved. A scroll that is already
        // stopped at an edge returns 0 and is skipped.
        if (Math.abs(scroll) > 0) resetHeader(false);
        return scroll;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scroll = super.scrollHorizontallyBy(dx, recycler, state);
        if (Math.abs(scroll) > 0) resetHeader(false);
        return scroll;
    }

    @Override
    public void removeAndRecycleAllViews(RecyclerView.Recycler recycler) {
        super.removeAndRecycleAllViews(recycler);
        // When every child is recycled, the pinned copy is removed along with them.
        if (headerManager != null) headerManager.removeCurrentHeader();
    }

    private void resetHeader(boolean reset) {
        if (headerManager == null) return;
        headerManager.setHeaderPositions(headerPositions);
        int first = findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            // With nothing visible, the manager gets position -1, an empty map and a forced reset.
            headerManager.updateHeader(-1, new LinkedHashMap<Integer, View>(), viewHolderProvider, true);
            return;
        }
        // Visible header rows in ascending order, keyed by adapter position.
        Map<Integer, View> visibleHeaders = new LinkedHashMap<>();
        // Children are visited in layout order. Each one whose adapter position is a header goes
        // into the map, so for items [H, A, B, H, C] with all of them visible, the map holds
        // positions 0 and 3.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (headerPositions.contains(position)) visibleHeaders.put(position, child);
        }
        // A full reset is passed only for a layout pass that found no headers at all. Scrolls
        // always pass false.
        headerManager.updateHeader(first, visibleHeaders, viewHolderProvider, reset && headerPositions.isEmpty());
    }

    private void cacheHeaderPositions() {
        headerPositions.clear();
        List<?> items = headerProvider == null ? null : headerProvider.getItems();
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            // Example: items [Marker, x, y, Marker] give the positions [0, 3].
            if (items.get(i) instanceof StickyHeaderMarker) headerPositions.add(i);
        }
    }
}
