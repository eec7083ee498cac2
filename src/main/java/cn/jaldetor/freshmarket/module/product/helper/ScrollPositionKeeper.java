/*
 * Keeps the scroll position of horizontal lists nested inside the items of a parent RecyclerView
 * while those items are recycled. attachTo stores the parent, its LinearLayoutManager and a map
 * from item view type to the nested list's view id, then registers an attach-state listener. When
 * an item detaches, the nested list's first child position and left edge are saved under the
 * item's adapter position. When an item at that position attaches again, its list is scrolled back
 * to them. Callers can also read and write saved entries directly.
 */
package cn.jaldetor.freshmarket.module.product.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class ScrollPositionKeeper {
    /**
     * Set only by attachTo, and the child callbacks read it, so attachTo must be called before any
     * child events arrive.
     */
    private RecyclerView parentRecyclerView;    // 父 recyclerView
    private LinearLayoutManager layoutManager; // 父 recyclerView layoutManager

    // item 类型对应的子 RecyclerView 的 id
    private SparseArray<Integer> childViewIds;

    // 各位置子 RecyclerView 的滚动位置
    private SparseArray<SavedPosition> savedPositions = new SparseArray<>();

    /**
     * Forwards the parent's child attach and detach events to the public handlers below.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            onChildAttached(view);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            onChildDetached(view);
        }
    };

    public void onChildAttached(View child) {
        if (childViewIds != null && childViewIds.size() > 0) {
            int type = layoutManager.getItemViewType(child);
            // Item types missing from childViewIds map to -1 and are skipped, so only configured
            // types get their state saved or restored.
            int viewId = childViewIds.get(type, -1);

            if (-1 != viewId) {
                RecyclerView rv = (RecyclerView) child.findViewById(viewId);
                if (rv != null) {
                    LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();

                    // States are keyed by adapter position in the parent, not by view, so a
                    // recycled view bound to a new item gets that item's state.
                    int index = parentRecyclerView.getChildAdapterPosition(child);
                    SavedPosition position = savedPositions.get(index);

                    if (position != null) {
                        // Restores the first item and the pixel offset of its left edge; for
                        // example, position 3 with offset -40 shows item 3 shifted 40 pixels left.
                        lm.scrollToPositionWithOffset(position.getPosition(), position.getOffset());
                    }
                }
            }
        }
    }

    public void onChildDetached(View child) {
        if (child != null && childViewIds != null && childViewIds.size() > 0) {
            int type = layoutManager.getItemViewType(child);
            int viewId = childViewIds.get(type, -1);

            if (-1 != viewId) {
                RecyclerView rv = (RecyclerView) child.findViewById(viewId);
                // Captured as the item leaves the window, replacing any earlier entry for the same
                // position.
                SavedPosition scrollPosition = captureScrollState(rv);
                int index = parentRecyclerView.getChildAdapterPosition(child);

                savedPositions.put(index, scrollPosition);
            }
        }
    }

    /**
     * 获取滑动的position和位移
     */
    public SavedPosition captureScrollState(RecyclerView recyclerView) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();

        View topView = lm.getChildAt(0);
        // With no children the result keeps position 0, offset 0 and view id -1.
        SavedPosition savedPosition = new SavedPosition(0, 0, -1);

        if (topView != null) {
            savedPosition.setPosition(lm.getPosition(topView));
            // getLeft gives the horizontal offset, which fits a horizontally scrolling child list.
            savedPosition.setOffset(topView.getLeft());
            savedPosition.setViewId(recyclerView.getId());
        }

        return savedPosition;
    }

    public void putSavedState(int position, SavedPosition savedPosition) {
        savedPositions.put(position, savedPosition) ;
    }

    public SavedPosition getSavedState(int position) {
        return savedPositions.get(position);
    }

    public void attachTo(RecyclerView parentRecyclerView, SparseArray<Integer> childViewIds) {
        // Entries from a previous attach are dropped, and the listener is replaced rather than
        // added twice.
        savedPositions.clear();
        this.childViewIds = childViewIds;

        if (parentRecyclerView != null) {
            this.parentRecyclerView = parentRecyclerView;
            layoutManager = (LinearLayoutManager) parentRecyclerView.getLayoutManager();

            parentRecyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
            parentRecyclerView.addOnChildAttachStateChangeListener(attachStateListener);
        }
    }

    public static class SavedPosition {
        private int position; //滑动的position
        private int offset; // 滑动的位移
        private int viewId; // 子rv的id
        /**
         * Written through setMarker; restoring uses only position and offset.
         */
        private int marker;

        public SavedPosition(int position, int offset, int id) {
            this.position = position;
            this.offset = offset;
            this.viewId = id;
        }

        public int getPosition() {
            return position;
        }

        public void setMarker(int marker) {
            this.marker = marker;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setViewId(int viewId) {
            this.viewId = viewId;
        }

        public int getViewId() {
            return viewId;
        }
    }
}
