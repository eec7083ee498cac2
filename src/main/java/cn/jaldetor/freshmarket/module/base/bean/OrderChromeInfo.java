package cn.jaldetor.freshmarket.module.base.bean;

/**
 * 极速达 info of one order: the delivery count-down in seconds and, when delivery runs late, the
 * voucher given for it.
 */
public class OrderChromeInfo {

    /**
     * Seconds the delivery promise takes in all.
     */
    public int deliveryTime;
    /**
     * Seconds left until the promised delivery time.
     */
    public int overTime;
    /**
     * The late voucher has been given.
     */
    public boolean isGive;
    public String promptMessage;
    public String iconImg;
    public int backCol;
    public Coupon voucher;
}
