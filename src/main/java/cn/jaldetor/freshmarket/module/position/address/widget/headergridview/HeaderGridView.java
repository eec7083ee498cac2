package cn.jaldetor.freshmarket.module.position.address.widget.headergridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that shows its items under section headers: each section starts a row with its
 * header, its items fill the rows below, and empty cells finish the header's and the section's
 * last row. A SectionListAdapter is grouped by GroupedGridAdapter, a HeaderGridAdapter is used as
 * it is, and any other adapter goes through PassThroughGridAdapter (no sections, no headers).
 */
public class HeaderGridView extends GridView {

    private static final int FILLER = -1;
    private static final int HEADER = -2;

    private int columns;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        columns = numColumns;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        HeaderGridAdapter grid = adapter instanceof SectionListAdapter ? new GroupedGridAdapter((SectionListAdapter) adapter)
                : adapter instanceof HeaderGridAdapter ? (HeaderGridAdapter) adapter : new PassThroughGridAdapter(adapter);
        super.setAdapter(new CellAdapter(grid));
    }

    /**
     * The grid's cells: per cell an item's position, HEADER - section for a section's header, or
     * FILLER.
     */
    private final class CellAdapter extends BaseAdapter {

        private final HeaderGridAdapter adapter;
        private final List<Integer> cells = new ArrayList<>();

        CellAdapter(HeaderGridAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private List<Integer> cells() {
            cells.clear();
            int position = 0;
            for (int section = 0; section < adapter.getSectionCount(); section++) {
                cells.add(HEADER - section);
                fillRow();
                for (int i = 0; i < adapter.getSectionItemCount(section); i++) {
                    cells.add(position++);
                }
                fillRow();
            }
            while (position < adapter.getCount()) {
                cells.add(position++);
            }
            return cells;
        }

        private void fillRow() {
            while (cells.size() % Math.max(columns, 1) != 0) {
                cells.add(FILLER);
            }
        }

        @Override
        public int getCount() {
            return cells().size();
        }

        @Override
        public Object getItem(int position) {
            int cell = cells().get(position);
            return cell >= 0 ? adapter.getItem(cell) : null;
        }

        @Override
        public long getItemId(int position) {
            int cell = cells().get(position);
            return cell >= 0 ? adapter.getItemId(cell) : cell;
        }

        @Override
        public boolean isEnabled(int position) {
            return cells().get(position) >= 0;
        }

        /**
         * The cell whose view a cell shows: itself, or for a filler the cell before it in its row,
         * drawn invisible, so the filler is as high as the row (a GridView row takes the height of
         * its last cell).
         */
        private int shown(int position) {
            List<Integer> all = cells();
            while (all.get(position) == FILLER) {
                position--;
            }
            return all.get(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int cell = shown(position);
            return cell >= 0 ? adapter.getItemViewType(cell) : adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cell = shown(position);
            View view = cell >= 0 ? adapter.getView(cell, convertView, parent) : adapter.getSectionView(HEADER - cell, convertView, parent);
            view.setVisibility(cells.get(position) == FILLER ? INVISIBLE : VISIBLE);
            return view;
        }
    }
}
