/*
 * Plain data holder for the cart answer, nested as cart, delivery groups (TransListBean), products
 * (ProductItemsBean) and their prices, with getters and setters and no logic. Flags appear at each
 * level: checked on cart, group and product, and hasInValid on the cart and again on its price
 * area. A product also carries group fields that the cart page fills, so that a flat list of
 * product rows can draw each group's header and freight.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.bean;

import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.DisplayList;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.PriceArea;

import java.util.List;

/**
 * The cart as the sync call answers it: the number of products in it, its products grouped by
 * delivery (transList), and the message of the operation that was asked for.
 */
public class ShoppingCartBean {
    /**
     * Fields of a new instance start as 0, false or null, so callers walking transList or a
     * group's productItems have to handle null lists.
     */
    private int quantity;
    private OperationMsgBean operationMsg;
    /**
     * Each group holds its own productItems; quantity above is a separate field and is not derived
     * from these lists here.
     */
    private List<TransListBean> transList;
    /**
     * The price area has its own hasInValid besides the cart's, so the price row can read it
     * without the whole cart.
     */
    private PriceAreaBean priceArea;
    /**
     * A stored value only: changing a product's checked does not change this flag.
     */
    private boolean checked;
    private boolean hasInValid;
    private boolean canUpgrade;
    private String upgradeText;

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

    public PriceAreaBean getPriceArea() {
        return priceArea;
    }

    public void setPriceArea(PriceAreaBean priceArea) {
        this.priceArea = priceArea;
    }

    /** True when every valid product of the cart is checked. */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** True when the cart holds products that can no longer be bought. */
    public boolean isHasInValid() {
        return hasInValid;
    }

    public void setHasInValid(boolean hasInValid) {
        this.hasInValid = hasInValid;
    }

    public boolean isCanUpgrade() {
        return canUpgrade;
    }

    public void setCanUpgrade(boolean canUpgrade) {
        this.canUpgrade = canUpgrade;
    }

    public String getUpgradeText() {
        return upgradeText;
    }

    public void setUpgradeText(String upgradeText) {
        this.upgradeText = upgradeText;
    }

    /**
     * The cart's price area (price rows, the amount to pay) and whether the cart has invalid
     * products, for the price row of the list.
     */
    public static class PriceAreaBean extends PriceArea {
        private boolean hasInValid;

        public boolean isHasInValid() {
            return hasInValid;
        }

        public void setHasInValid(boolean hasInValid) {
            this.hasInValid = hasInValid;
        }
    }

    /**
     * A tip of a delivery group; type 2 is tappable and leads to "to" (a category id).
     */
    public static class TipsBean {
        private int type;
        private String text;
        private String to;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }
    }

    /**
     * Holds the outOfLimit message of the operation asked for in the sync call, the same field the
     * add call answers with in ShoppingCartAddBean.
     */
    public static class OperationMsgBean {
        private String outOfLimit;

        public String getOutOfLimit() {
            return outOfLimit;
        }

        public void setOutOfLimit(String outOfLimit) {
            this.outOfLimit = outOfLimit;
        }
    }

    /**
     * A delivery group: its title, tips, delivery step, freight row, whether all its valid
     * products are checked, and its type.
     */
    public static class TransListBean {
        private List<ProductItemsBean> productItems;
        private String transTitle;
        /**
         * Null for a group without a tip.
         */
        private TipsBean tips;
        private String transStep;
        /**
         * Same DisplayList type the product carries for its group's freight row.
         */
        private DisplayList freight;
        /**
         * Covers the group's valid products, while each ProductItemsBean has its own checked; like
         * the cart's flag it is stored and does not follow changes to the products.
         */
        private boolean checked;
        private String transType;

        public String getTransTitle() {
            return transTitle;
        }

        public void setTransTitle(String transTitle) {
            this.transTitle = transTitle;
        }

        public TipsBean getTips() {
            return tips;
        }

        public void setTips(TipsBean tips) {
            this.tips = tips;
        }

        public String getTransStep() {
            return transStep;
        }

        public void setTransStep(String transStep) {
            this.transStep = transStep;
        }

        public DisplayList getFreight() {
            return freight;
        }

        public void setFreight(DisplayList freight) {
            this.freight = freight;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getTransType() {
            return transType;
        }

        public void setTransType(String transType) {
            this.transType = transType;
        }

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
            /**
             * The same kind of sku string that ShoppingCartReqParam.SkusBean sends in a cart call.
             */
            private String sku;
            /**
             * quantity is what the cart holds and stock what can be bought, so a quantity above
             * stock is the case the outOfLimit message covers.
             */
            private int quantity;
            private int stock;
            /**
             * An int flag like SkusBean.nationwide in the request, where 1 marks a nationwide
             * product.
             */
            private int nationwide;
            /**
             * Whether this product is checked; a stored value, like the group's and cart's
             * checked.
             */
            private boolean checked;
            /**
             * A product with valid false is one of those that make the cart's hasInValid true.
             */
            private boolean valid;
            private String groupType;
            private String name;
            private String subtitle;
            private String image;
            /**
             * Object fields start null, so pricePro, vip and noVip each need a null check before a
             * price is read.
             */
            private PriceProBean pricePro;
            private int earnMoney;
            /** Set by the cart page: the group's header goes with its first product, its freight with its last. */
            private boolean firstInGroup;
            /**
             * Both flags are true for a group of one product, whose single row then carries the
             * header and the freight.
             */
            private boolean lastInGroup;
            /**
             * groupChecked, groupTitle, groupTips, transStep and freight have the types of the
             * group's checked, transTitle, tips, transStep and freight, so one product row can
             * show its group's header or freight without looking up the group.
             */
            private boolean groupChecked;
            private String groupTitle;
            private TipsBean groupTips;
            private String transStep;
            private DisplayList freight;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public PriceProBean getPricePro() {
                return pricePro;
            }

            public void setPricePro(PriceProBean pricePro) {
                this.pricePro = pricePro;
            }

            /** What the buyer earns on it, in hundredths. */
            public int getEarnMoney() {
                return earnMoney;
            }

            public void setEarnMoney(int earnMoney) {
                this.earnMoney = earnMoney;
            }

            public boolean isFirstInGroup() {
                return firstInGroup;
            }

            public void setFirstInGroup(boolean firstInGroup) {
                this.firstInGroup = firstInGroup;
            }

            public boolean isLastInGroup() {
                return lastInGroup;
            }

            public void setLastInGroup(boolean lastInGroup) {
                this.lastInGroup = lastInGroup;
            }

            public boolean isGroupChecked() {
                return groupChecked;
            }

            public void setGroupChecked(boolean groupChecked) {
                this.groupChecked = groupChecked;
            }

            public String getGroupTitle() {
                return groupTitle;
            }

            public void setGroupTitle(String groupTitle) {
                this.groupTitle = groupTitle;
            }

            public TipsBean getGroupTips() {
                return groupTips;
            }

            public void setGroupTips(TipsBean groupTips) {
                this.groupTips = groupTips;
            }

            public String getTransStep() {
                return transStep;
            }

            public void setTransStep(String transStep) {
                this.transStep = transStep;
            }

            public DisplayList getFreight() {
                return freight;
            }

            public void setFreight(DisplayList freight) {
                this.freight = freight;
            }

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

            /** The product's prices in hundredths: the member price (with its tag name) and the plain price. */
            public static class PriceProBean {
                private VipBean vip;
                private NoVipBean noVip;

                public VipBean getVip() {
                    return vip;
                }

                public void setVip(VipBean vip) {
                    this.vip = vip;
                }

                public NoVipBean getNoVip() {
                    return noVip;
                }

                public void setNoVip(NoVipBean noVip) {
                    this.noVip = noVip;
                }

                public static class VipBean {
                    private String name;
                    /**
                     * The member price in hundredths, e.g. 1299 for 12.99; name is the tag shown
                     * with it.
                     */
                    private int price;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getPrice() {
                        return price;
                    }

                    public void setPrice(int price) {
                        this.price = price;
                    }
                }

                /**
                 * Has no name, unlike VipBean: only the member price comes with a tag.
                 */
                public static class NoVipBean {
                    private int price;

                    public int getPrice() {
                        return price;
                    }

                    public void setPrice(int price) {
                        this.price = price;
                    }
                }
            }
        }
    }
}
