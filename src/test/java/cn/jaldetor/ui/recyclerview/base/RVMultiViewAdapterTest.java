/*
 * Shows RVMultiViewAdapter items in a RecyclerView attached to a live Activity. Each RVBaseItem
 * supplies its own view type, creates its holder and binds it. The adapter's items list is filled
 * directly before show() sets the layout manager and the adapter and puts the list on screen. The
 * tests check four things: the TextItem row, the text of the empty, error and loading state rows,
 * that state rows span a whole grid row, and that an unknown view type is refused.
 */
package cn.jaldetor.ui.recyclerview.base;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.jaldetor.ui.R;
import cn.jaldetor.ui.recyclerview.state.EmptyState;
import cn.jaldetor.ui.recyclerview.state.ErrorState;
import cn.jaldetor.ui.recyclerview.state.LoadingState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class RVMultiViewAdapterTest {

    /**
     * An item of view type 1 whose whole row is one TextView showing its data.
     */
    static class TextItem extends RVBaseItem<String> {
        TextItem(String data) {
            super(data);
        }

        @Override
        public int getViewType() {
            return 1;
        }

        @Override
        public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new RVBaseViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void bindViewHolder(RVBaseViewHolder holder, int position) {
            ((TextView) ((RecyclerView.ViewHolder) holder).itemView).setText(data);
        }
    }

    /**
     * JUnit makes a new test instance for each test, so each test gets its own Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(RVMultiViewAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Putting the list on screen attaches it to a window, so the later measure and layout
        // produce real rows.
        activity.setContentView(recyclerView);
        return recyclerView;
    }

    @Test
    public void showsTypedItemAndStateItems() {
        RVMultiViewAdapter adapter = new RVMultiViewAdapter();
        adapter.items.addAll(Arrays.asList(new TextItem("苹果"),
                new EmptyState(null), new ErrorState(null), new LoadingState(null)));
        RecyclerView recyclerView = show(adapter, new LinearLayoutManager(activity));
        String[] texts = {"苹果", activity.getString(R.string.ui_state_empty),
                activity.getString(R.string.ui_state_error), activity.getString(R.string.ui_state_loading)};
        for (int i = 0; i < texts.length; i++) {
            // Each state row fills the list's height, so every row is scrolled in before it is read.
            recyclerView.scrollToPosition(i);
            // A 480x800 measure and layout after each scroll binds the row that was scrolled to,
            // so findViewHolderForAdapterPosition can return its holder.
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            recyclerView.layout(0, 0, 480, 800);
            View row = recyclerView.findViewHolderForAdapterPosition(i).itemView;
            // Row 0 is the TextItem's own TextView; each state row is a layout whose text sits in
            // ui_state_text.
            TextView text = i == 0 ? (TextView) row : (TextView) row.findViewById(R.id.ui_state_text);
            assertEquals(texts[i], text.getText().toString());
        }
    }

    @Test
    public void stateItemsTakeTheWholeGridRow() {
        RVMultiViewAdapter adapter = new RVMultiViewAdapter();
        adapter.items.addAll(Arrays.asList(new EmptyState(null), new LoadingState(null)));
        // With three spans, a span size of 3 at positions 0 and 1 means each state item fills its
        // row alone; the lookup is read after show() has attached the adapter to this grid.
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        show(adapter, grid);
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(1));
    }

    @Test
    public void viewTypeOfNoItemIsRejected() {
        RVMultiViewAdapter adapter = new RVMultiViewAdapter();
        adapter.items.add(new TextItem("苹果"));
        RecyclerView recyclerView = show(adapter, new LinearLayoutManager(activity));
        // Only view type 1 exists among the items, so asking for type 7 must throw.
        assertThrows(RuntimeException.class, () -> adapter.onCreateViewHolder(recyclerView, 7));
    }
}
