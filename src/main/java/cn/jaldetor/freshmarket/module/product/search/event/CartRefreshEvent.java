/*
 * RxBus message on which the hot-search and result pages re-read the shopping-cart count.
 */
package cn.jaldetor.freshmarket.module.product.search.event;

public class CartRefreshEvent {
    private int value;

    public CartRefreshEvent(int value)
    {
        this.value = value;
    }
}
