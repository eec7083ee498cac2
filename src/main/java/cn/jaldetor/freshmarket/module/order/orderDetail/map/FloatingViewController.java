/*
 * Wraps a floating ImageView and a ListenedScrollView within one Activity. It hides the image
 * while the activity is still running, forwards scroll resets to the scroll view, and stores an
 * offset and a lock flag set by callers.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.map;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.order.orderDetail.view.ListenedScrollView;

/**
 * 悬浮视图控制类.
 */
public class FloatingViewController {

    private Activity activity;
    private ImageView floatView;
    private ListenedScrollView scrollView;
    private int scrollOffset;
    private boolean scrollLocked;

    public FloatingViewController(Activity activity, ImageView floatView, ListenedScrollView scrollView) {
        this.activity = activity;
        this.floatView = floatView;
        this.scrollView = scrollView;
    }

    /**
     * hide relies on this guard, so the view is left alone once the activity is finishing or when
     * no view was supplied.
     */
    public boolean isViewAlive() {
        return !activity.isFinishing() && floatView != null;
    }

    public void resetScroll() {
        scrollView.resetScroll();
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setScrollLocked(boolean locked) {
        scrollLocked = locked;
    }

    public void hide() {
        if (isViewAlive()) {
            if (floatView.getVisibility() != View.GONE) {
                floatView.setVisibility(View.GONE);
            }
        }
    }

}
