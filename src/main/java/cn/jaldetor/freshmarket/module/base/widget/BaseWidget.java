package cn.jaldetor.freshmarket.module.base.widget;

/**
 * 可被 {@link cn.jaldetor.freshmarket.module.base.adapter.WidgetAwareAdapter} 持有的 Widget 基类
 */
public abstract class BaseWidget {
}
