/*
 * Holds the items behind a FlowLayout and the set of selected positions, which FlowLayout reads to
 * mark each tag and changes directly when a tag is tapped.
 */
package cn.jaldetor.freshmarket.module.order.refund.widget;

import android.view.View;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Tags for a FlowLayout: one view per item, and the positions the user selected.
 */
public abstract class TagAdapter<T> {

    private final List<T> items;
    /**
     * A TreeSet keeps positions unique and in ascending order, so toggling the same position twice
     * leaves it unselected.
     */
    private final Set<Integer> selectedPositions = new TreeSet<>();

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public Set<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public abstract View getView(FlowLayout parent, int position, T item);

    public boolean isItemSelected(int position, T item) {
        return selectedPositions.contains(position);
    }
}
