/*
 * Carries one cart line between the server's cart data and the cart and order screens. It is
 * serializable, so a whole line can be passed along. Besides sku, quantity and price, it holds
 * stock and limit data, prompt texts and tags. It also holds two PricePro sets, one for members
 * and one for non-members.
 */
package cn.jaldetor.freshmarket.module.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车商品: one cart line (sku, count, delivery group) with the price and tag data the cart and
 * order screens show.
 */
public class ShoppingCart implements Serializable {
    private String sku;
    private String name;
    private String image;
    private int quantity;
    private int nationwide;
    private int price;
    private int stock;
    private int limit;
    private int productLimit;
    /**
     * Starts true, so a line counts as buyable unless whoever fills it sets it to false through
     * setIsActiveItem.
     */
    private boolean activeItem = true;
    private boolean vipProduct;
    private String tipMsg;
    private String cutRemind;
    private String errorCode;
    private String promotionTag;
    private String promoteTag;
    private String voucherTag;
    private int canUseProductVoucher;
    /**
     * Each PricePro holds a vip and a non-vip Price. Both PricePro and Price are Serializable,
     * which keeps this class serializable.
     */
    private PricePro vipPP;
    private PricePro nonVipPP;
    /**
     * Java serialization needs the list instance itself to be serializable, as ArrayList is. The
     * declared List type does not ensure that.
     */
    private List<String> promptImgList;
    private List<String> vpPromptImgList;

    public String getSku() { return sku; }
    public void setSku(String sku) { this.sku = sku; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public int getQuantity() { return quantity; }
    /**
     * ShoppingCartActive.setCount also writes here, so a count and a quantity from the cart end up
     * in this one field.
     */
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public int getNationwide() { return nationwide; }
    public void setNationwide(int nationwide) { this.nationwide = nationwide; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public void setStock(int stock) { this.stock = stock; }
    public void setLimit(int limit) { this.limit = limit; }
    public void setProductLimit(int productLimit) { this.productLimit = productLimit; }

    /**
     * True for a line that can be bought now; failed (sold out, out of range) lines are false.
     */
    public boolean isActiveItem() { return activeItem; }
    public void setIsActiveItem(boolean activeItem) { this.activeItem = activeItem; }
    public void setVipProduct(boolean vipProduct) { this.vipProduct = vipProduct; }
    public void setTipMsg(String tipMsg) { this.tipMsg = tipMsg; }
    public void setCutRemind(String cutRemind) { this.cutRemind = cutRemind; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getPromotionTag() { return promotionTag; }
    public void setPromotionTag(String promotionTag) { this.promotionTag = promotionTag; }
    public String getPromoteTag() { return promoteTag; }
    public void setPromoteTag(String promoteTag) { this.promoteTag = promoteTag; }
    public void setVoucherTag(String voucherTag) { this.voucherTag = voucherTag; }
    public void setCanUseProductVoucher(int canUseProductVoucher) { this.canUseProductVoucher = canUseProductVoucher; }
    public PricePro getVipPP() { return vipPP; }
    public void setVipPP(PricePro vipPP) { this.vipPP = vipPP; }
    public PricePro getNonVipPP() { return nonVipPP; }
    public void setNonVipPP(PricePro nonVipPP) { this.nonVipPP = nonVipPP; }
    public List<String> getPromptImgList() { return promptImgList; }
    public void setPromptImgList(List<String> promptImgList) { this.promptImgList = promptImgList; }
    public void setVpPromptImgList(List<String> vpPromptImgList) { this.vpPromptImgList = vpPromptImgList; }
}
