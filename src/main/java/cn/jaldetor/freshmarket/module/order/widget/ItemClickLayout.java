/*
 * Forwards plain clicks on the whole LinearLayout to one listener of its own interface.
 */
package cn.jaldetor.freshmarket.module.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row's content container: a tap anywhere on it is reported to its OnLayoutClickListener.
 */
public class ItemClickLayout extends LinearLayout {

    public interface OnLayoutClickListener {
        void onLayoutClick(View v);
    }

    private OnLayoutClickListener listener;

    public ItemClickLayout(Context context) {
        super(context);
    }

    public ItemClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call installs a new click handler that reads the field when a click happens, so setting
     * null later makes taps do nothing; per Android, setting a click listener also makes the view
     * clickable.
     */
    public void setOnLayoutClickListener(OnLayoutClickListener listener) {
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemClickLayout.this.listener != null) {
                    ItemClickLayout.this.listener.onLayoutClick(v);
                }
            }
        });
    }
}
