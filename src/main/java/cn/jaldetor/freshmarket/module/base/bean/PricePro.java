package cn.jaldetor.freshmarket.module.base.bean;

import java.io.Serializable;

/**
 * 商品价格: 会员价与非会员价
 */
public class PricePro implements Serializable {
    private Price vip;
    private Price noVip;

    public Price getVip() {
        return vip;
    }

    public void setVip(Price vip) {
        this.vip = vip;
    }

    public Price getNoVip() {
        return noVip;
    }

    public void setNoVip(Price noVip) {
        this.noVip = noVip;
    }

    /**
     * One price line. price is in cents; show_type picks how PriceSpanableTextView lays it out, and
     * name with bgColor and borderColor draws the optional tag beside it.
     */
    public static class Price implements Serializable {
        public int price;
        public int show_type;
        public String name;
        public int color;
        public int bgColor;
        public int borderColor;

        public int getPrice() {
            return price;
        }

        public int getColor() {
            return color;
        }

        public int getBgColor() {
            return bgColor;
        }
    }
}
