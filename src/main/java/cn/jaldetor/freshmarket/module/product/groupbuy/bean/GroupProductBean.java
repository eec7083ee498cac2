/*
 * Data for one product row in the group-buy list: titles, image, original and group prices, member
 * counts, identifiers and a nationwide flag. The constructor sets list type 0, which differs from
 * the header (1), status (3) and progress (4) types set by the other beans here. getSku is the
 * only accessor with logic. Every other accessor reads or writes its field directly.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.bean;

import cn.jaldetor.basiclib.utils.StringUtils;

public class GroupProductBean extends AbsGroupInfo {

    public static final int TYPE_GROUP_PRODUCT = 0;

    /**
     * Primary product key. It can be left empty, in which case getSku falls back to skuId.
     */
    private String sku;

    private String title;
    private String subTitle;

    private String productImage;
    /**
     * Both prices are ints, stored without conversion or range checks.
     */
    private int originalPrice;
    private int groupPrice;

    private int memberCount;
    /**
     * Unlike memberCount, this count is held as a String and passed through unchanged.
     */
    private String virtualCount;

    private String productNo;
    private int groupType;
    private String skuId;
    /**
     * An int flag that the product row passes unchanged as the route extra nationwide.
     */
    private int nationwide;

    public GroupProductBean(){
        setType(TYPE_GROUP_PRODUCT);
    }


    // falls back to skuId when sku is empty
    public String getSku() {
        // sku "S1" is returned even when skuId differs. When sku is empty by StringUtils.isEmpty,
        // skuId is returned as it stands, unchecked, so the result can be whatever skuId holds.
        if (!StringUtils.isEmpty(sku)) {
            return sku;
        } else {
            return getSkuId();
        }
    }

    /**
     * Setting an empty value here makes getSku return skuId instead.
     */
    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(int groupPrice) {
        this.groupPrice = groupPrice;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getVirtualCount() {
        return virtualCount;
    }

    public void setVirtualCount(String virtualCount) {
        this.virtualCount = virtualCount;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getNationwide() {
        return nationwide;
    }

    public void setNationwide(int nationwide) {
        this.nationwide = nationwide;
    }
}
