/*
 * Holds the checkout prepare request: the address, the products and their quantities, one chosen
 * delivery time per delivery group, the red packet and two group numbers. Products and times are
 * tied together by their nationwide value, which names the delivery group each belongs to. Both
 * nested types have a toString that prints every field.
 */
package cn.jaldetor.freshmarket.module.order.api.params;

import java.util.List;

/**
 * Body for the checkout prepare request: the address, the products to settle, the chosen delivery
 * times and the red packet. Its item types are shared with RequestParamGenOrder.
 */
public class RequestParamOrderConfirm {

    /**
     * An unset int id stays 0.
     */
    private int addressId;
    private List<RequestParamProduct> products;
    /**
     * selected_time keeps its underscore in the field and accessor names, unlike the other fields.
     */
    private List<RequestParamSelectedTime> selected_time;
    /**
     * 红包id
     */
    private int redPacketId;
    /**
     * These strings stay null when unset.
     */
    private String groupNo;
    private String groupOrderNo;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public List<RequestParamProduct> getProducts() {
        return products;
    }

    public void setProducts(List<RequestParamProduct> products) {
        this.products = products;
    }

    public List<RequestParamSelectedTime> getSelected_time() {
        return selected_time;
    }

    public void setSelected_time(List<RequestParamSelectedTime> selected_time) {
        this.selected_time = selected_time;
    }

    public int getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupOrderNo() {
        return groupOrderNo;
    }

    public void setGroupOrderNo(String groupOrderNo) {
        this.groupOrderNo = groupOrderNo;
    }

    /**
     * One product to settle: its sku, how many and its delivery group (nationwide).
     */
    public static class RequestParamProduct {
        private String sku;
        private int quantity;
        /**
         * Matches the nationwide of a RequestParamSelectedTime, which links this product to its
         * delivery time.
         */
        private int nationwide;

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getNationwide() {
            return nationwide;
        }

        public void setNationwide(int nationwide) {
            this.nationwide = nationwide;
        }

        @Override
        public String toString() {
            // For example, sku A1, quantity 2 and nationwide 0 print as
            // RequestParamProduct{sku='A1', quantity=2, nationwide=0}.
            return "RequestParamProduct{sku='" + sku + '\'' + ", quantity=" + quantity + ", nationwide=" + nationwide + '}';
        }
    }

    /**
     * The delivery time chosen for one delivery group: the day, the time slot's key and its type.
     */
    public static class RequestParamSelectedTime {
        /**
         * There is one entry per delivery group, keyed by this value.
         */
        private int nationwide;
        private int day;
        private String time;
        private int type;

        public int getNationwide() {
            return nationwide;
        }

        public void setNationwide(int nationwide) {
            this.nationwide = nationwide;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getTime() {
            return time;
        }

        /**
         * The time slot's key.
         */
        public void setTime(String time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // For example, nationwide 1, day 2, time "am" and type 0 print as
            // RequestParamSelectedTime{nationwide=1, day=2, time='am', type=0}.
            return "RequestParamSelectedTime{nationwide=" + nationwide + ", day=" + day + ", time='" + time + '\'' + ", type=" + type + '}';
        }
    }
}
