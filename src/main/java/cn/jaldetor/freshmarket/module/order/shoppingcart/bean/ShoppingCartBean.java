package cn.jaldetor.freshmarket.module.order.shoppingcart.bean;

import java.util.List;

/**
 * The cart as the sync call answers it: the number of products in it, its products grouped by
 * delivery (transList), and the message of the operation that was asked for.
 */
public class ShoppingCartBean {
    private int quantity;
    private OperationMsgBean operationMsg;
    private List<TransListBean> transList;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public OperationMsgBean getOperationMsg() {
        return operationMsg;
    }

    public void setOperationMsg(OperationMsgBean operationMsg) {
        this.operationMsg = operationMsg;
    }

    public List<TransListBean> getTransList() {
        return transList;
    }

    public void setTransList(List<TransListBean> transList) {
        this.transList = transList;
    }

    public static class OperationMsgBean {
        private String outOfLimit;

        public String getOutOfLimit() {
            return outOfLimit;
        }

        public void setOutOfLimit(String outOfLimit) {
            this.outOfLimit = outOfLimit;
        }
    }

    public static class TransListBean {
        private List<ProductItemsBean> productItems;

        public List<ProductItemsBean> getProductItems() {
            return productItems;
        }

        public void setProductItems(List<ProductItemsBean> productItems) {
            this.productItems = productItems;
        }

        /**
         * A product in the cart; stock is how many can be bought, valid is false once it can no
         * longer be bought.
         */
        public static class ProductItemsBean {
            private String sku;
            private int quantity;
            private int stock;
            private int nationwide;
            private boolean checked;
            private boolean valid;
            private String groupType;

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

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getNationwide() {
                return nationwide;
            }

            public void setNationwide(int nationwide) {
                this.nationwide = nationwide;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isValid() {
                return valid;
            }

            public void setValid(boolean valid) {
                this.valid = valid;
            }

            public String getGroupType() {
                return groupType;
            }

            public void setGroupType(String groupType) {
                this.groupType = groupType;
            }
        }
    }
}
