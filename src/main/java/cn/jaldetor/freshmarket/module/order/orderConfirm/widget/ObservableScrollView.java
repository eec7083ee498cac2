/*
 * Forwards each scroll position change of a ScrollView to one optional listener, after the base
 * class has handled it, passing the view with its new and old horizontal and vertical offsets.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * @description 滚动监听
 */
public class ObservableScrollView extends ScrollView{
    private ScrollViewListener scrollListener  = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener!= null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    public interface ScrollViewListener {
        void onScrolled(View v, int l, int t, int oldl, int oldt);
    }
}
