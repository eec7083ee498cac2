/*
 * Callback through which the presenter reports the start and end positions of a removed list
 * range.
 */
package cn.jaldetor.freshmarket.module.order.productList.view;

public interface OrderProductListView {

    void onRangeRemoved(int positionStart, int positionEnd);
}
