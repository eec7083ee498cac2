/*
 * Builds a vertical LinearLayout holding a new TitleBar, titled with the activity's title, above
 * the views inflated from the given layout, ready for setContentView. All the building happens in
 * the constructor.
 */
package cn.jaldetor.ui.titlebar.builder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.jaldetor.ui.titlebar.TitleBar;

/**
 * 把页面布局包在标题栏下面: 标题栏在上, 页面布局占余下部分. 标题取Activity的title.
 */
public class TitleBarBuilder {

    private final TitleBar titleBar;
    private final LinearLayout contentView;

    public TitleBarBuilder(Activity activity, int layoutResID) {
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(activity, null);
        titleBar.setTitle(activity.getTitle());
        contentView.addView(titleBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // attachToRoot true appends the page's root view after the title bar in the same vertical
        // container.
        LayoutInflater.from(activity).inflate(layoutResID, contentView, true);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * 标题栏和页面布局合起来的View, 交给setContentView
     */
    public View getContentView() {
        return contentView;
    }
}
