/*
 * Checks how ItemViewDelegateManager chooses a delegate for each item: the key under which a
 * delegate sits in the delegates map is the view type returned for any item whose isForViewType
 * accepts it. convert hands the item on to that same delegate. The test fills the map directly and
 * uses TypeDelegate, which accepts any instance of one class.
 */
package cn.jaldetor.ui.newrecyclerview.base;

import android.content.Context;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ItemViewDelegateManagerTest {

    /**
     * Accepts items that are instances of its class and remembers the last item it converted, so
     * the test can see which delegate convert reached.
     */
    static class TypeDelegate implements ItemViewDelegate<Object> {
        final Class<?> type;
        Object converted;

        TypeDelegate(Class<?> type) {
            this.type = type;
        }

        @Override
        public int getItemViewLayoutId() {
            // A framework layout, so ViewHolder.create can inflate it without any layout of the
            // app.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            converted = item;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return type.isInstance(item);
        }
    }

    @Test
    public void picksTheDelegateForEachItem() {
        ItemViewDelegateManager<Object> manager = new ItemViewDelegateManager<>();
        TypeDelegate text = new TypeDelegate(String.class);
        TypeDelegate number = new TypeDelegate(Integer.class);
        // The map keys 0 and 1 become the view types that getItemViewType returns.
        manager.delegates.put(0, text);
        manager.delegates.put(1, number);

        // "苹果" is a String, so it maps to key 0; the int 3 boxes to an Integer and maps to key 1.
        assertEquals(0, manager.getItemViewType("苹果", 0));
        int type = manager.getItemViewType(3, 1);
        assertEquals(1, type);
        ItemViewDelegate delegate = manager.getItemViewDelegate(type);
        assertSame(number, delegate);

        Context context = RuntimeEnvironment.getApplication();
        ViewHolder holder = ViewHolder.create(context, new FrameLayout(context), delegate.getItemViewLayoutId());
        manager.convert(holder, 3, 1);
        // convert reached only the Integer delegate; the String delegate's converted field stays
        // null.
        assertEquals(3, number.converted);
        assertNull(text.converted);
    }

    @Test
    public void itemNoDelegateAcceptsIsRejected() {
        ItemViewDelegateManager<Object> manager = new ItemViewDelegateManager<>();
        manager.delegates.put(0, new TypeDelegate(String.class));
        // No delegate accepts an Integer here, so both getItemViewType and convert throw
        // IllegalArgumentException; convert throws without ever touching the null holder.
        assertThrows(IllegalArgumentException.class, () -> manager.getItemViewType(3, 0));
        assertThrows(IllegalArgumentException.class, () -> manager.convert(null, 3, 0));
        // A view type with no delegate gives null, not an exception.
        assertNull(manager.getItemViewDelegate(5));
    }
}
