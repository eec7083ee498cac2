package cn.jaldetor.freshmarket.module.base.bean;

/**
 * One checked product of an order: its sku and how many.
 */
public class OrderSkus {

    public String sku;
    public int count;

    /** Order confirm names the count "quantity". */
    public void setQuantity(int quantity) {
        count = quantity;
    }
}
