/*
 * Callbacks that StickyHeaderManager fires when the floating header view is bound to, or removed
 * from, an adapter position.
 */
package cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces;

import android.view.View;

/**
 * 听取最上面的头视图的上下文附加到recyclerview 或者从 recyclerview 中分离.
 */

public interface HeaderLifecycleListener {

    void onViewDetached(View headerView, int adapterPosition);

    void onViewAttached(View headerView, int adapterPosition);

}
