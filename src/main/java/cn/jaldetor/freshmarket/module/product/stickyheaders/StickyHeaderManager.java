/*
 * Keeps one floating copy of a header item drawn over a RecyclerView by binding an adapter view
 * holder and adding its item view to the RecyclerView's parent ViewGroup. Each updateHeader call
 * maps an adapter position to the nearest header at or before it. It then binds, replaces or
 * removes the floating view, offsets it by the next header's overlap in updateHeaderOffset, and
 * posts an elevation update. Removal is deferred to a posted task guarded by clearPending, so a
 * bind that comes before that task runs cancels it. setHeaderPositions must be called before any
 * non-reset update, because findHeaderPosition walks that list.
 */
package cn.jaldetor.freshmarket.module.product.stickyheaders;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces.HeaderLifecycleListener;

import java.util.List;
import java.util.Map;

final class StickyHeaderManager {

    private final RecyclerView recyclerView;
    /**
     * Computed once in the constructor, so padding set later is not seen. When true, the header
     * gets margins matching the padding, and it is dropped while its own item still sits past the
     * start edge.
     */
    private final boolean hasRecyclerPadding;
    private View headerView;
    private RecyclerView.ViewHolder headerViewHolder;
    private int currentHeaderPosition = -1;
    private int orientation;
    private List<Integer> headerPositions;
    /**
     * Pixel elevation, -1 until computeElevation converts elevationDp on a new bind; while it is
     * -1, updateElevation does nothing.
     */
    private float elevation = -1f;
    private int elevationDp = -1;
    @Nullable
    private HeaderLifecycleListener headerListener;
    /**
     * Set when a removal is queued and cleared by bindHeader, so the posted removal runs only if
     * nothing was bound after it was queued.
     */
    private boolean clearPending;

    StickyHeaderManager(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The header is a child of the parent, not of the RecyclerView, so this listener copies
        // the RecyclerView's visibility to it on every layout pass.
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        final int visibility = StickyHeaderManager.this.recyclerView.getVisibility();
                        if (headerView != null) headerView.setVisibility(visibility);
                    }
                });
        hasRecyclerPadding = hasPadding();
    }

    void setHeaderPositions(List<Integer> headerPositions) {
        this.headerPositions = headerPositions;
    }

    /**
     * With reset true the position is forced to -1, which removes any shown header. Otherwise a
     * changed position either queues removal (no header, or with padding its item is still past
     * the start edge) or binds the holder the provider returns. The offset is recomputed on every
     * call, and elevation is applied in a posted task after this pass's translation is set.
     */
    void updateHeader(int adapterPosition, Map<Integer, View> layouts,
                      HeaderViewHolderProvider headerViewHolderProvider, boolean reset) {
        final int headerPosition = reset ? -1 : findHeaderPosition(adapterPosition, layouts.get(adapterPosition));
        final View headerView = layouts.get(headerPosition);
        if (headerPosition != currentHeaderPosition) {
            if (headerPosition == -1 || (hasRecyclerPadding && isBeyondStart(headerView))) {
                // removes view
                clearPending = true;
                scheduleRemoval();
                currentHeaderPosition = -1;
            } else {
                bindHeader(headerViewHolderProvider.getViewHolder(headerPosition), headerPosition);
                currentHeaderPosition = headerPosition;
            }
        } else if (hasRecyclerPadding && isBeyondStart(headerView)) {
            // The position is unchanged but its item has moved back past the start edge, so the
            // copy is removed at once instead of through a posted task.
            removeHeader(currentHeaderPosition);
            currentHeaderPosition = -1;
        }
        updateHeaderOffset(layouts);
        recyclerView.post(new Runnable() {
            @Override public void run() { updateElevation(); }
        });
    }

    /**
     * A zero height means the header is not measured yet, so the work is retried after its next
     * layout pass. Otherwise the first map entry keyed above the current header decides the
     * translation, and no overlap or no such entry resets it to 0. Only this measured path makes
     * the header visible.
     */
    void updateHeaderOffset(Map<Integer, View> layouts) {
        if (headerView != null) {
            if (headerView.getHeight() == 0) {
                updateAfterLayout(layouts);
            } else {
                boolean headerReset = true;
                // 只处理当前头视图之后遇到的第一个头视图
                for (Map.Entry<Integer, View> entry : layouts.entrySet()) {
                    if (entry.getKey() > currentHeaderPosition) {
                        float offset = translateHeader(entry.getValue());
                        if (offset == -1) {
                            headerReset = true;
                        } else {
                            headerReset = false;
                        }
                        break;
                    }
                }
                if (headerReset) resetTranslation();

                headerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * -1 clears both values. Any other value is stored, but pixels are recomputed only while
     * elevation is -1, so a new dp value takes effect only after a reset with -1.
     */
    void setElevationDp(int elevationDp) {
        if (elevationDp != -1) {
            this.elevationDp = elevationDp;
        } else {
            elevation = -1f;
            this.elevationDp = -1;
        }
    }

    /**
     * Changing the axis queues removal of the current header and sets the position to -1, so the
     * next non-reset update binds again.
     */
    void setOrientation(int orientation) {
        this.orientation = orientation;
        this.currentHeaderPosition = -1;
        clearPending = true;
        scheduleRemoval();
    }

    void removeCurrentHeader() {
        removeHeader(currentHeaderPosition);
    }

    void setHeaderListener(@Nullable HeaderLifecycleListener listener) {
        headerListener = listener;
    }

    /**
     * Returns the applied offset, or -1 when the next header does not overlap. Example (vertical):
     * header height 100 and next header at y 60 give -(100 - 60) = -40, so the floating header
     * slides up 40 and its bottom meets the next header's top.
     */
    private float translateHeader(View nextHeader) {
        float nextHeaderOffset = -1;
        if (isOverlapping(nextHeader)) {
            if (orientation == RecyclerView.VERTICAL) {
                nextHeaderOffset = -(headerView.getHeight() - nextHeader.getY());
                headerView.setTranslationY(nextHeaderOffset);
            } else {
                nextHeaderOffset = -(headerView.getWidth() - nextHeader.getX());
                headerView.setTranslationX(nextHeaderOffset);
            }
        }
        return nextHeaderOffset;
    }

    private boolean isOverlapping(View nextHeader) {
        return orientation == RecyclerView.VERTICAL
                ? nextHeader.getY() < headerView.getHeight()
                : nextHeader.getX() < headerView.getWidth();
    }

    private void resetTranslation() {
        if (orientation == RecyclerView.VERTICAL) headerView.setTranslationY(0);
        else headerView.setTranslationX(0);
    }

    /**
     * Returns the last entry of headerPositions not greater than adapterPosition, so the list must
     * be ascending. Example: for headers [0, 5, 12], position 7 gives 5 and a position before 0
     * gives -1. If the view at adapterPosition is itself a header still below the start edge, the
     * previous header is used: position 5 with its view at y 30 gives 0.
     */
    private int findHeaderPosition(int adapterPosition, @Nullable View currentHeader) {
        if (isScrolledPast(currentHeader)) {
            int index = headerPositions.indexOf(adapterPosition);
            if (index > 0) return headerPositions.get(index - 1);
        }
        int result = -1;
        for (Integer headerPosition : headerPositions) {
            if (headerPosition <= adapterPosition) result = headerPosition;
            else break;
        }
        return result;
    }

    private boolean isScrolledPast(View currentHeader) {
        if (currentHeader != null) {
            return orientation == RecyclerView.VERTICAL
                    ? currentHeader.getY() > 0
                    : currentHeader.getX() > 0;
        }
        return false;
    }

    /**
     * A returned holder that is already bound is rebound in place: listeners see a detach for the
     * old position and then an attach for the new one. A different holder replaces the old view;
     * it is added to the parent hidden, with id header_view, and is shown only once
     * updateHeaderOffset finds it measured. Both branches clear clearPending, which cancels a
     * queued removal.
     */
    @VisibleForTesting
    void bindHeader(RecyclerView.ViewHolder headerViewHolder, int position) {
        if (this.headerViewHolder == headerViewHolder) {
            notifyDetached(currentHeaderPosition);
            recyclerView.getAdapter().onBindViewHolder(this.headerViewHolder, position);
            this.headerViewHolder.itemView.requestLayout();
            observeHeaderSize();
            notifyAttached(position);
            clearPending = false;
        } else {
            removeHeader(currentHeaderPosition);
            this.headerViewHolder = headerViewHolder;
            recyclerView.getAdapter().onBindViewHolder(this.headerViewHolder, position);
            headerView = this.headerViewHolder.itemView;
            notifyAttached(position);
            computeElevation(headerView.getContext());
            headerView.setVisibility(View.INVISIBLE);
            headerView.setId(R.id.header_view);
            getParentGroup().addView(headerView);
            if (hasRecyclerPadding) applyMargins(headerView);
            clearPending = false;
        }
    }

    private int getHeaderSize() {
        if (headerView == null) return 0;
        return orientation == RecyclerView.VERTICAL
                ? headerView.getHeight()
                : headerView.getWidth();
    }

    private boolean isTranslated() {
        if (headerView != null) {
            return orientation == RecyclerView.VERTICAL
                    ? headerView.getTranslationY() < 0
                    : headerView.getTranslationX() < 0;
        }
        return false;
    }

    private void shiftHeader(int delta) {
        if (headerView != null) {
            if (orientation == RecyclerView.VERTICAL) {
                headerView.setTranslationY(headerView.getTranslationY() + delta);
            } else {
                headerView.setTranslationX(headerView.getTranslationX() + delta);
            }
        }
    }

    /**
     * One-shot listener whose starting size is read when it is created, before the requested
     * layout runs. If the header is translated and its size changed, the translation shifts by the
     * difference: -40 with a size going from 100 to 80 shifts by +20 to -20, so the trailing edge
     * stays at 60.
     */
    private void observeHeaderSize() {
        if (headerView != null) {
            final View header = headerView;
            header.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        int initialHeaderSize = getHeaderSize();

                        @SuppressWarnings("deprecation")
                        @Override public void onGlobalLayout() {
                            // removeOnGlobalLayoutListener exists from API 16; older releases only
                            // have the deprecated name.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else header.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            if (headerView != null) {
                                int measuredHeaderSize = getHeaderSize();
                                if (isTranslated() && initialHeaderSize != measuredHeaderSize) {
                                    shiftHeader(initialHeaderSize - measuredHeaderSize);
                                }
                            }
                        }
                    });
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Header gets elevated so that they appear on top of list items.
     */
    private void updateElevation() {
        // The header is raised only while its translation is exactly 0, and it is flattened to 0
        // while being pushed out.
        if (elevation != -1 && headerView != null) {
            if ((orientation == RecyclerView.VERTICAL && headerView.getTranslationY() == 0)
                    || (orientation == RecyclerView.HORIZONTAL && headerView.getTranslationX() == 0)) {
                elevateHeader();
            } else {
                flattenHeader();
            }
        }
    }

    private void elevateHeader() {
        // The view tag records the raised state, so each z animation starts only when the state
        // flips; z exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && headerView.getTag() == null) {
            headerView.setTag(true);
            headerView.animate().z(elevation);
        }
    }

    private void flattenHeader() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && headerView.getTag() != null) {
            headerView.setTag(null);
            headerView.animate().z(0);
        }
    }

    /**
     * Listeners are notified while headerView is still set, and then both references are dropped.
     * Does nothing when no header is shown.
     */
    private void removeHeader(int headerPosition) {
        if (headerView != null) {
            getParentGroup().removeView(headerView);
            notifyDetached(headerPosition);
            headerView = null;
            headerViewHolder = null;
        }
    }

    private void notifyAttached(int headerPosition) {
        if (headerListener != null) headerListener.onViewAttached(headerView, headerPosition);
    }

    private void notifyDetached(int headerPosition) {
        if (headerListener != null) headerListener.onViewDetached(headerView, headerPosition);
    }

    private void applyMargins(View view) {
        applyMarginParams((RecyclerView.MarginLayoutParams) view.getLayoutParams());
    }

    /**
     * Vertical lists get left and right margins equal to the RecyclerView's padding; horizontal
     * ones get a top margin.
     */
    private void applyMarginParams(RecyclerView.MarginLayoutParams param) {
        param.setMargins(
                orientation == RecyclerView.VERTICAL ? recyclerView.getPaddingLeft() : 0,
                orientation == RecyclerView.VERTICAL ? 0 : recyclerView.getPaddingTop(),
                orientation == RecyclerView.VERTICAL ? recyclerView.getPaddingRight() : 0,
                0);
    }

    private boolean isBeyondStart(View view) {
        if (view != null) {
            return orientation == RecyclerView.VERTICAL
                    ? view.getY() > 0
                    : view.getX() > 0;
        }
        return false;
    }

    private boolean hasPadding() {
        return recyclerView.getPaddingLeft() > 0
                || recyclerView.getPaddingRight() > 0
                || recyclerView.getPaddingTop() > 0;
    }

    private ViewGroup getParentGroup() {
        return (ViewGroup) recyclerView.getParent();
    }

    @SuppressWarnings("deprecation")
    private void updateAfterLayout(final Map<Integer, View> layouts) {
        if (headerView != null) {
            final View header = headerView;
            header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else header.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    if (headerView != null) {
                        getParentGroup().requestLayout();
                        updateHeaderOffset(layouts);
                    }
                }
            });
        }
    }

    /**
     * Captures the position now, because callers set currentHeaderPosition to -1 right after this
     * call; the detach callback therefore gets the old position.
     */
    private void scheduleRemoval() {
        final int position = currentHeaderPosition;
        getParentGroup().post(new Runnable() {
            @Override public void run() {
                if (clearPending) removeHeader(position);
            }
        });
    }

    private void computeElevation(Context context) {
        if (elevationDp != -1 && elevation == -1) {
            elevation = dpToPx(context, elevationDp);
        }
    }

    /**
     * Example: 4 dp at density 2.0 gives 8.0 px.
     */
    private float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
