package cn.jaldetor.freshmarket.module.order.shoppingcart.bean;

/**
 * Answer of the add call; outOfLimit is the message shown when the cart would hold more than the
 * product's stock, empty otherwise.
 */
public class ShoppingCartAddBean {
    private String outOfLimit;

    public String getOutOfLimit() {
        return outOfLimit;
    }

    public void setOutOfLimit(String outOfLimit) {
        this.outOfLimit = outOfLimit;
    }
}
