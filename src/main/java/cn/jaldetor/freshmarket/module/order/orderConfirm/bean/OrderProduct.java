/*
 * Extends a cart line with order-only fields and derives two price lines from the inherited price
 * structures. up() and down() each prefer the vip structure when it exists, else the non-vip one,
 * and never return null: up() falls back to a new, unfilled Price and down() to one built from the
 * line's own price. Every price getter recomputes its line on each call, so it always follows the
 * current structures.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

import cn.jaldetor.freshmarket.module.base.bean.PricePro;
import cn.jaldetor.freshmarket.module.base.bean.ShoppingCart;

/**
 * 订单商品: a cart line as order confirm and order detail show it (unit, gift flag, pre-sale
 * text, and the two price lines of its price structure).
 */
public class OrderProduct extends ShoppingCart {
    private String unit;
    private int isPresent;
    private int presentNum;
    private String exchangeValue;
    private int exchangeValueColor;
    private String presale_img_url;
    private String presale_text;
    private String arriveType;
    private int orderType;
    private String groupInternalId;
    private int vipExclusive;
    public String promoteTagNew;

    /**
     * Unit text the order screens print next to the quantity.
     */
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    /** 1 for a gift that comes with the order. */
    public int getIsPresent() { return isPresent; }
    public void setIsPresent(int isPresent) { this.isPresent = isPresent; }
    public void setPresentNum(int presentNum) { this.presentNum = presentNum; }
    public void setExchangeValue(String exchangeValue) { this.exchangeValue = exchangeValue; }
    public void setExchangeValueColor(int exchangeValueColor) { this.exchangeValueColor = exchangeValueColor; }
    public String getPresale_img_url() { return presale_img_url; }
    public void setPresale_img_url(String presale_img_url) { this.presale_img_url = presale_img_url; }
    public String getPresale_text() { return presale_text; }
    public void setPresale_text(String presale_text) { this.presale_text = presale_text; }
    public void setArriveType(String arriveType) { this.arriveType = arriveType; }
    public void setOrderType(int orderType) { this.orderType = orderType; }
    public void setGroupInternalId(String groupInternalId) { this.groupInternalId = groupInternalId; }
    public int getVipExclusive() { return vipExclusive; }

    /** The upper (normal) price line: the no-vip price of the line's price structure. */
    private PricePro.Price up() {
        // The vip structure wins whenever it exists, even if it has no no-vip price; in that case
        // an unfilled Price is returned rather than falling back to the non-vip structure.
        PricePro pp = getVipPP() != null ? getVipPP() : getNonVipPP();
        // A new Price is returned in place of null so the getters below can read its fields
        // without a null check.
        return pp == null || pp.getNoVip() == null ? new PricePro.Price() : pp.getNoVip();
    }

    /** The lower (real) price line: the vip price, else the line's own price. */
    private PricePro.Price down() {
        // Same choice of structure as in up(), so both lines always come from one structure.
        PricePro pp = getVipPP() != null ? getVipPP() : getNonVipPP();
        if (pp != null && pp.getVip() != null) return pp.getVip();
        // Fallback when no vip price exists: for example a line whose getPrice() is 990 yields a
        // lower line with price 990, show_type 1 and no name or colour set.
        PricePro.Price price = new PricePro.Price();
        price.price = getPrice();
        price.show_type = 1;
        return price;
    }

    /**
     * Each getter calls up() or down() anew, so a structure changed after parsing shows at once.
     */
    public int getVip_price_up_show_type() { return up().show_type; }
    public String getVip_price_up_name() { return up().name; }
    public int getVip_price_up_price() { return up().price; }
    /**
     * The _color and _price_color getters of a line both read the same color field of its Price.
     */
    public int getVip_price_up_color() { return up().color; }
    public int getVip_price_up_price_color() { return up().color; }
    public int getVip_price_down_show_type() { return down().show_type; }
    public String getVip_price_down_name() { return down().name; }
    public int getVip_price_down_price() { return down().price; }
    public int getVip_price_down_color() { return down().color; }
    public int getVip_price_down_price_color() { return down().color; }
    /**
     * Both picture flags are fixed to false here, so no price picture is shown for order products.
     */
    public boolean showUpPic() { return false; }
    public boolean showDownPic() { return false; }
}
