/*
 * Base row holding one data object; recycle is a no-op hook that subclasses override.
 */
package cn.jaldetor.ui.recyclerview.base;

@Deprecated
public abstract class RVBaseItem<T> implements RVItem {
    public T data;

    public RVBaseItem(T data) {
        this.data = data;
    }

    public void recycle() {

    }
}
