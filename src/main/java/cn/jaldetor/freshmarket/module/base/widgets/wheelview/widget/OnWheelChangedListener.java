package cn.jaldetor.freshmarket.module.base.widgets.wheelview.widget;

/**
 * Told when a WheelView's current item changes.
 */
public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldIndex, int newIndex);
}
