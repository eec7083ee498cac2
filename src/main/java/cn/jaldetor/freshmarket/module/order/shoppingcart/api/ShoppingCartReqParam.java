package cn.jaldetor.freshmarket.module.order.shoppingcart.api;

import java.util.List;

/**
 * Body of the cart calls (add, sync): an operation on the cart, the products it concerns and the
 * red packet the cart is priced with.
 */
public class ShoppingCartReqParam {
    private String operation;
    private List<SkusBean> skus;
    private int redPacketId;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }

    public int getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    /**
     * One product and how many of it; nationwide is 1 for a nationwide product.
     */
    public static class SkusBean {
        private String sku;
        private int quantity;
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
    }
}
