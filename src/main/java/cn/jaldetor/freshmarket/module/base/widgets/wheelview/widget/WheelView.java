/*
 * Lays out every item of an AbstractWheelAdapter as a child of a vertical LinearLayout and tracks
 * which index is current. setViewAdapter registers an observer, so a data change rebuilds the
 * children through invalidateWheel. Each rebuilt child gets a click handler that wraps
 * setCurrentItem in scrolling-started and scrolling-finished callbacks. setCurrentItem and
 * setCenterDrawable both end in highlight, which repaints the child backgrounds and relies on
 * child i being item i.
 */
package cn.jaldetor.freshmarket.module.base.widgets.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.jaldetor.freshmarket.module.base.widgets.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker column: the adapter's items stacked, the current one highlighted; tapping an item makes
 * it current and tells the scrolling and changing listeners.
 */
public class WheelView extends LinearLayout {

    private AbstractWheelAdapter adapter;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private int centerDrawable;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * All items are shown, so the count is not kept.
     */
    public void setVisibleItems(int count) {
    }

    public void setViewAdapter(final AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        // Reset directly, bypassing setCurrentItem, so the changing listeners are not told.
        currentItem = 0;
        adapter.registerDataObserver(new Runnable() {
            @Override
            public void run() {
                // The adapter keeps its observers, so a wheel that has since taken another adapter
                // must ignore the old adapter's changes.
                if (WheelView.this.adapter == adapter) {
                    invalidateWheel(true);
                }
            }
        });
        invalidateWheel(true);
    }

    /**
     * Makes the item views again from the adapter.
     *
     * @param clearCaches kept for callers; the views are always made again
     */
    public void invalidateWheel(boolean clearCaches) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            final int index = i;
            // No cached view is passed, so every rebuild inflates fresh item views.
            View item = adapter.getItemView(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener lists are copied so that a callback may add listeners without
                    // disturbing the loop.
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(WheelView.this);
                    }
                    // Tapping the current item changes nothing here, yet the scroll listeners are
                    // still told that scrolling started and finished.
                    setCurrentItem(index);
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                }
            });
            addView(item);
        }
        highlight();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, true);
    }

    /**
     * Out-of-range indexes are ignored; a change tells the listeners.
     */
    public void setCurrentItem(int index, boolean animated) {
        // With 5 items, index 5 or -1 returns here silently; the animated flag is not used.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // The children are repainted before the listeners run, so the listeners find the new item
        // highlighted.
        highlight();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onWheelChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * The drawable behind the current item (a plain highlight without one).
     */
    public void setCenterDrawable(int drawableResId) {
        centerDrawable = drawableResId;
        highlight();
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            // Zero means no drawable. In that case the current item gets a fixed colour and every
            // other child is set transparent, which clears the old highlight.
            if (i == currentItem && centerDrawable != 0) {
                getChildAt(i).setBackgroundResource(centerDrawable);
            } else {
                getChildAt(i).setBackgroundColor(i == currentItem ? Color.parseColor("#FFE0E6") : Color.TRANSPARENT);
            }
        }
    }
}
