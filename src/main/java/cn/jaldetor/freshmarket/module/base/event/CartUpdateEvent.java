package cn.jaldetor.freshmarket.module.base.event;

/**
 * Posted on RxBus whenever the number of products in the cart changes; the badges show count.
 */
public class CartUpdateEvent {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
