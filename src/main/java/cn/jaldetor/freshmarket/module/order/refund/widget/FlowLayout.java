package cn.jaldetor.freshmarket.module.order.refund.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The product module's flow layout (tags left to right, wrapping to a new row when one is full)
 * filled from a TagAdapter. A click on a tag toggles its position in the adapter's selection.
 */
public class FlowLayout extends cn.jaldetor.freshmarket.module.product.widget.FlowLayout {

    private TagAdapter adapter;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(adapter.isItemSelected(i, adapter.getItem(i)));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FlowLayout.this.adapter.getSelectedPositions().remove(position)) {
                        FlowLayout.this.adapter.getSelectedPositions().add(position);
                    }
                    v.setSelected(FlowLayout.this.adapter.isItemSelected(position, FlowLayout.this.adapter.getItem(position)));
                }
            });
            addView(tag);
        }
    }
}
