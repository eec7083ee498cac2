/*
 * Forwards every item call to a section-aware list adapter and derives sections from its section
 * ids as an array of groups, each holding its first position and item count. The groups are built
 * at construction and rebuilt whenever the source reports a change or invalidation, before this
 * adapter relays that event to its own observers.
 */
package cn.jaldetor.freshmarket.module.position.address.widget.headergridview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple section-based adapter that wraps a SectionListAdapter object.
 * <p/>
 * The wrapped object must have contiguous sections.
 */
public class GroupedGridAdapter extends BaseAdapter implements HeaderGridAdapter {

    private SectionListAdapter source;
    private SectionGroup[] groups;

    public GroupedGridAdapter(SectionListAdapter source) {
        this.source = source;
        // Both observer callbacks rebuild the groups from scratch, so the array follows the
        // source's current positions.
        this.source.registerDataSetObserver(new SourceObserver());
        this.groups = buildGroups(source);
    }

    @Override
    public int getCount() {
        return source.getCount();
    }

    @Override
    public int getSectionItemCount(int section) {
        return this.groups[section].getItemCount();
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // The source draws headers by position, so the section's first position is passed in place
        // of the section index.
        return source.getHeaderView(groups[section].getFirstPosition(), convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return source.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return source.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return source.getItemViewType(position);
    }

    @Override
    public int getSectionCount() {
        return groups.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return source.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return source.getViewTypeCount();
    }

    private final class SourceObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Rebuilt before notifying, so observers that read section counts inside the callback
            // see the new groups.
            groups = buildGroups(source);
            GroupedGridAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            groups = buildGroups(source);
            GroupedGridAdapter.this.notifyDataSetInvalidated();
        }
    }

    /**
     * Maps each section id to the group of its first position, and returns the groups in order of
     * first appearance; an empty source gives an empty array. Example: ids 5,5,7,7,7 give (first
     * 0, count 2) and (first 2, count 3); ids 5,7,5 give (0, 2) and (1, 1), since the later 5
     * joins the earlier group.
     */
    protected SectionGroup[] buildGroups(SectionListAdapter s) {

        Map<Long, SectionGroup> map = new HashMap<Long, SectionGroup>();
        List<SectionGroup> groups = new ArrayList<SectionGroup>();
        SectionGroup currentGroup;
        long section;
        for (int i = 0; i < s.getCount(); i++) {
            section = s.getSectionId(i);

            currentGroup = map.get(section);

            if (currentGroup == null) {
                currentGroup = new SectionGroup(i);
                groups.add(currentGroup);
            }

            currentGroup.increment();

            map.put(section, currentGroup);
        }

        SectionGroup[] gs = new SectionGroup[groups.size()];
        return groups.toArray(gs);
    }

    private class SectionGroup {

        private int itemCount;
        private int firstPosition;

        public SectionGroup(int firstPosition) {
            this.firstPosition = firstPosition;
            this.itemCount = 0;
        }

        public int getItemCount() {
            return itemCount;
        }

        public int getFirstPosition() {
            return firstPosition;
        }

        public void increment() {
            itemCount++;
        }
    }

}
