package cn.jaldetor.freshmarket.module.mine.performance.bean;

/**
 * A row of a customer's order list; itemType: 0 header, 1 order, 2 no orders, 3 customer.
 */
public class CustomerOrderBeanType {
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
