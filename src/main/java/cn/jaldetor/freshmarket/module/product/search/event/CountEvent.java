/*
 * RxBus message whose value the hot-search page passes to removeCell after clearing history.
 */
package cn.jaldetor.freshmarket.module.product.search.event;

public class CountEvent {
    private int value;

    public CountEvent(int value)
    {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
