/*
 * Base adapter that holds one BaseWidget; setWidget replaces it, and code in this package reads
 * the package-private field directly.
 */
package cn.jaldetor.freshmarket.module.base.adapter;

import cn.jaldetor.freshmarket.module.base.widget.BaseWidget;

/**
 * 具有widget感知能力的Adapter基类
 *
 */

public abstract class WidgetAwareAdapter {


    /**
     * 持有的Widget对象
     */
    BaseWidget widget;

    /**
     * 设置当前的Widget
     *
     * @param widget Widget
     */
    public void setWidget(BaseWidget widget) {
        this.widget = widget;
    }
}
