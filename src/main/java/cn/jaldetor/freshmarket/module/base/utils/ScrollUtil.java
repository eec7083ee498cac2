package cn.jaldetor.freshmarket.module.base.utils;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

/**
 * Scroll view set-up shared by pages.
 */
public class ScrollUtil {

    /**
     * A page's scroll view: starts at its top and shows no over-scroll glow.
     */
    public static void setupScrollView(Activity activity, NestedScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.scrollTo(0, 0);
    }
}
