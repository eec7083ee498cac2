/*
 * Chooses, for each data item and position, the ItemViewDelegate that handles it, keyed by view
 * type in a SparseArrayCompat so a view type number maps back to the delegate that inflates and
 * binds that row. Both lookups throw IllegalArgumentException when no delegate accepts the item.
 */
package cn.jaldetor.ui.newrecyclerview.base;

import android.support.v4.util.SparseArrayCompat;

/**
 * Description:条目布局管理类
 */

public class ItemViewDelegateManager<T> {

    /**
     * 各种ViewType的条目布局合集
     */
    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.size();
        // SparseArrayCompat keeps keys sorted ascending, so scanning down from the last index
        // means the delegate with the largest view type wins when several match.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public void convert(ViewHolder holder, T item, int position) {
        int delegatesCount = delegates.size();
        // Scans from the smallest view type key upward and binds with the first delegate that
        // accepts the item.
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);

            if ( delegate.isForViewType( item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    /**
     * 根据viewType获得ViewDelegate
     *
     * @param viewType：这里是获取到的ViewDelegate的key
     * @return 获取指定条目布局的代理类
     */
    public ItemViewDelegate getItemViewDelegate(int viewType) {
        // Returns null for a view type with no registered delegate.
        return delegates.get(viewType);
    }

}
