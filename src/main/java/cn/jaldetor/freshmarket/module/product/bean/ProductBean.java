/*
 * Flat holder for one product's fields. It covers identity (sku, name, productNo), stock and a
 * sell-out flag, prices through PricePro, image and text, sales and promotion figures with their
 * display messages, a category group and a list position. It has no logic of its own.
 * NormalProductBean wraps it, reads it through the getters and writes its list position into it.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.freshmarket.module.base.bean.PricePro;

import java.util.List;

public class ProductBean {
    private String sku;
    private String name;
    /**
     * stock and sellOut are stored independently. NormalProductBean.isSellOut tests stock <= 0 and
     * ignores sellOut, so the two can disagree.
     */
    private int stock;
    /**
     * Kept as a plain int with no constants defined here, so nothing in this class limits its
     * values.
     */
    private int activityType;
    private List<PromotionTag> promotionTags;
    /**
     * May be null; NormalProductBean checks for that before reading the vip or noVip price.
     */
    private PricePro pricePro;
    private String image;
    private String subtitle;
    private int earnMoney;
    private boolean sellOut;
    private String cartName;
    private String salesVolumeMsg;
    private int salesVolume;
    private String spreadNumMsg;
    private int promotionVolume;
    /**
     * The accessors call this posInProductList. Its default of 0 is a real position, unlike the -1
     * NormalProductBean reports when no product exists.
     */
    private int mPosInProductList;
    private String categoryGroupId;
    /**
     * Stored as an int, not a boolean, and this class sets no rule on which values appear.
     */
    private int nationwide;
    /**
     * This single string sits beside the promotionTags list and is set separately; nothing keeps
     * the two consistent. NormalProductBean.getPromotionTag reads this string, not the list.
     */
    private String promotionTag;
    private String productNo;

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public int getNationwide() {
        return nationwide;
    }

    public void setNationwide(int nationwide) {
        this.nationwide = nationwide;
    }

    public int getActivityType() {
        return activityType;
    }
    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSellOut() {
        return sellOut;
    }

    public void setSellOut(boolean sellOut) {
        this.sellOut = sellOut;
    }

    public int getEarnMoney() {
        return earnMoney;
    }

    public void setEarnMoney(int earnMoney) {
        this.earnMoney = earnMoney;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public List<PromotionTag> getPromotionTags() {
        return promotionTags;
    }

    public void setPromotionTags(List<PromotionTag> promotionTags) {
        this.promotionTags = promotionTags;
    }

    public PricePro getPricePro() {
        return pricePro;
    }

    public void setPricePro(PricePro pricePro) {
        this.pricePro = pricePro;
    }

    public String getCartName() {
        return cartName;
    }

    public void setCartName(String cartName) {
        this.cartName = cartName;
    }

    public String getSalesVolumeMsg() {
        return salesVolumeMsg;
    }

    public void setSalesVolumeMsg(String salesVolumeMsg) {
        this.salesVolumeMsg = salesVolumeMsg;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getSpreadNumMsg() {
        return spreadNumMsg;
    }

    public void setSpreadNumMsg(String spreadNumMsg) {
        this.spreadNumMsg = spreadNumMsg;
    }

    public void setPromotionVolume(int promotionVolume) {
        this.promotionVolume = promotionVolume;
    }

    public void setPosInProductList(int posInProductList) {
        this.mPosInProductList = posInProductList;
    }

    public int getPosInProductList() {
        return mPosInProductList;
    }

    public String getCategoryGroupId() {
        return categoryGroupId;
    }

    public void setCategoryGroupId(String categoryGroupId) {
        this.categoryGroupId = categoryGroupId;
    }

    public String getPromotionTag() {
        return promotionTag;
    }

    public void setPromotionTag(String promotionTag) {
        this.promotionTag = promotionTag;
    }

}
