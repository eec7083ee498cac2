package cn.jaldetor.freshmarket.module.base.widgets.wheelview.widget;

/**
 * Told when the user starts and ends moving a WheelView to another item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
