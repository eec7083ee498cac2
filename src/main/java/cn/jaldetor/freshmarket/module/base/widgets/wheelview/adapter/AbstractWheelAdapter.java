package cn.jaldetor.freshmarket.module.base.widgets.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Items of a WheelView: each item is the given layout, whose text view (the layout itself, or
 * the view with the given id) shows getItemText. The current item is drawn at the selected text
 * size, the others at the normal one.
 */
public abstract class AbstractWheelAdapter {

    protected final Context context;
    private final LayoutInflater inflater;
    private final int itemResourceId;
    private int itemTextResourceId;
    private final int currentIndex;
    private final int selectedSize;
    private final int normalSize;
    private boolean selectable;
    private final ArrayList<View> itemViews = new ArrayList<>();
    private final ArrayList<Runnable> dataObservers = new ArrayList<>();

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                   int selectedSize, int normalSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Whether the items can be picked (the wheel takes taps on items in any case).
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public View getItemView(int index, View cachedView, ViewGroup parent) {
        View view = cachedView != null ? cachedView : inflater.inflate(itemResourceId, parent, false);
        TextView textView = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
        textView.setText(getItemText(index));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == currentIndex ? selectedSize : normalSize);
        if (!itemViews.contains(textView)) {
            itemViews.add(textView);
        }
        return view;
    }

    /**
     * Called with each change of the items (a WheelView showing them rebuilds).
     */
    public void registerDataObserver(Runnable observer) {
        dataObservers.add(observer);
    }

    public void notifyDataChanged() {
        for (Runnable observer : new ArrayList<>(dataObservers)) {
            observer.run();
        }
    }

    /**
     * The text views of the items made so far.
     */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }
}
