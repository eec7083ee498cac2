package cn.jaldetor.freshmarket.module.base.bean;

/**
 * 优惠券 as an order shows it: the order's coupon text, or the voucher given for a late delivery.
 */
public class Coupon {

    public String content;
    public String vocherTypeName = "优惠券";
    /**
     * 0 shows the price as it is; others show the formatted price.
     */
    public int giveType;
    /**
     * In cents; -1 or 0 is no discount.
     */
    public int preferentialPrice = -1;

    public boolean isCouponValid() {
        return preferentialPrice > 0;
    }
}
