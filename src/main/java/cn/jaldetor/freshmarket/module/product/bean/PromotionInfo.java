/*
 * Holds a product's promotion payload: a list of PromotionShow rows and one Vouchers object, whose
 * VoucherInfo list getVoucherList forwards. These element types match the arguments of
 * ProductContract2.View2's showPromotions and showVouchers. Every class here is a plain field
 * holder filled from JSON by name.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import java.util.List;

/**
 * 商品优惠信息: promotions to show and the product's vouchers.
 */
public class PromotionInfo {
    private List<PromotionShow> promotionShow;
    /**
     * Filled from the JSON key voucherInfo, though its type is Vouchers, not VoucherInfo. The
     * vouchers themselves sit one level down, inside this object.
     */
    private Vouchers voucherInfo;

    public List<PromotionShow> getPromotionShow() {
        return promotionShow;
    }

    public void setPromotionShow(List<PromotionShow> promotionShow) {
        this.promotionShow = promotionShow;
    }

    public Vouchers getVoucherInfo() {
        return voucherInfo;
    }

    public void setVoucherInfo(Vouchers voucherInfo) {
        this.voucherInfo = voucherInfo;
    }

    public List<VoucherInfo> getVoucherList() {
        // Returns null, not an empty list, when voucherInfo is missing, and otherwise the inner
        // list itself, which may also be null. Callers must null-check either way.
        return voucherInfo == null ? null : voucherInfo.getVoucherList();
    }

    /**
     * 一条促销: its tag icon and text, and whether it links to more.
     */
    public static class PromotionShow {
        private String icon;
        private String text;
        /**
         * False when absent, so a row without the key does not link.
         */
        private boolean link;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isLink() {
            return link;
        }

        public void setLink(boolean link) {
            this.link = link;
        }
    }

    /**
     * The vouchers, and whether this product can take any; unUseVoucherImg is shown when not.
     */
    public static class Vouchers {
        /**
         * False when absent, so a missing key reads the same as a product that takes no voucher.
         */
        private boolean canUseVoucher;
        private String unUseVoucherImg;
        private List<VoucherInfo> voucherList;

        public boolean isCanUseVoucher() {
            return canUseVoucher;
        }

        public void setCanUseVoucher(boolean canUseVoucher) {
            this.canUseVoucher = canUseVoucher;
        }

        public String getUnUseVoucherImg() {
            return unUseVoucherImg;
        }

        public void setUnUseVoucherImg(String unUseVoucherImg) {
            this.unUseVoucherImg = unUseVoucherImg;
        }

        public List<VoucherInfo> getVoucherList() {
            return voucherList;
        }

        public void setVoucherList(List<VoucherInfo> voucherList) {
            this.voucherList = voucherList;
        }
    }

    /**
     * 一张优惠券. voucherTypeIden is "product", "packet" or a coupon type such as "discount";
     * preferentialPrice is in cents; receiveStatus is true once taken.
     */
    public static class VoucherInfo {
        private String voucherId;
        private String voucherTypeIden;
        private String voucherName;
        private String classDesc;
        /**
         * Start and end times are kept as text as received; nothing here parses or compares them.
         */
        private String startTime;
        private String endTime;
        /**
         * Held in cents as an int, so 1250 is 12.50 once divided by 100 for display. Values above
         * Integer.MAX_VALUE cents cannot be held.
         */
        private int preferentialPrice;
        private String content;
        private String description;
        /**
         * The sku of the product this voucher belongs to, as text.
         */
        private String productSku;
        private String productVoucherTag;
        /**
         * PerefrentailGetResult has a flag of the same name beside a voucherId, so a result can be
         * matched to its VoucherInfo by voucherId.
         */
        private boolean receiveStatus;

        public String getVoucherId() {
            return voucherId;
        }

        public void setVoucherId(String voucherId) {
            this.voucherId = voucherId;
        }

        public String getVoucherTypeIden() {
            return voucherTypeIden;
        }

        public void setVoucherTypeIden(String voucherTypeIden) {
            this.voucherTypeIden = voucherTypeIden;
        }

        public String getVoucherName() {
            return voucherName;
        }

        public void setVoucherName(String voucherName) {
            this.voucherName = voucherName;
        }

        public String getClassDesc() {
            return classDesc;
        }

        public void setClassDesc(String classDesc) {
            this.classDesc = classDesc;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getPreferentialPrice() {
            return preferentialPrice;
        }

        public void setPreferentialPrice(int preferentialPrice) {
            this.preferentialPrice = preferentialPrice;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getProductSku() {
            return productSku;
        }

        public void setProductSku(String productSku) {
            this.productSku = productSku;
        }

        public String getProductVoucherTag() {
            return productVoucherTag;
        }

        public void setProductVoucherTag(String productVoucherTag) {
            this.productVoucherTag = productVoucherTag;
        }

        public boolean isReceiveStatus() {
            return receiveStatus;
        }

        public void setReceiveStatus(boolean receiveStatus) {
            this.receiveStatus = receiveStatus;
        }
    }
}
