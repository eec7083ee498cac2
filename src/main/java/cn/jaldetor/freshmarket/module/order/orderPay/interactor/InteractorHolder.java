/*
 * Keeps a reference to a listener of an empty marker interface, plus the class's simple name as a
 * tag.
 */
package cn.jaldetor.freshmarket.module.order.orderPay.interactor;

public class InteractorHolder {
    private String tag = getClass().getSimpleName();
    private Listener interactor;

    public interface Listener {

    }

    public InteractorHolder(Listener interactor) {
        this.interactor = interactor;
    }
}
