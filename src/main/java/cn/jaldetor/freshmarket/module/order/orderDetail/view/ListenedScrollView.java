package cn.jaldetor.freshmarket.module.order.orderDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The order detail's scroll view; resetScroll brings it back to the top.
 */
public class ListenedScrollView extends ScrollView {

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetScroll() {
        scrollTo(0, 0);
    }
}
