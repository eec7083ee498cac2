/*
 * Holds one row of the refund product list. RefundProductListFragment fills it with fastjson from
 * each element of the response's items array and hands the rows to RefundProductListAdapter. All
 * fields are private, so fastjson writes them through the setters, whose snake-case names match
 * the JSON keys.
 */
package cn.jaldetor.freshmarket.module.order.refund.bean;

/**
 * One order item in the refund lists, with its refund status (ALLOW, EXPIRED, COMMITTED,
 * REFUNDING, REFUNDED, SUPPLIED, FAILED); raw_price in fen.
 */
public class RefundProductInfo {

    /**
     * Kept on each row because the list loaded without an order_id (every item the user asked a
     * refund for) can hold items of different orders.
     */
    private String order_id;
    private int order_item_id;
    private String name;
    private String image;
    /**
     * A long of whole fen, so prices need no floating-point rounding.
     */
    private long raw_price;
    private int quantity;
    /**
     * Kept as the raw text the server sends; nothing here checks it against the listed statuses.
     */
    private String item_refund_status;
    /**
     * Text shown as it arrives; nothing here parses or formats it.
     */
    private String displayed_time;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getOrder_item_id() {
        return order_item_id;
    }

    public void setOrder_item_id(int order_item_id) {
        this.order_item_id = order_item_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getRaw_price() {
        return raw_price;
    }

    public void setRaw_price(long raw_price) {
        this.raw_price = raw_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getItem_refund_status() {
        return item_refund_status;
    }

    public void setItem_refund_status(String item_refund_status) {
        this.item_refund_status = item_refund_status;
    }

    public String getDisplayed_time() {
        return displayed_time;
    }

    public void setDisplayed_time(String displayed_time) {
        this.displayed_time = displayed_time;
    }
}
