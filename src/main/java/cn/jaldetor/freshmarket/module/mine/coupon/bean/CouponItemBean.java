/*
 * Holds one coupon's data; list code also appends default or voucherId -100 instances as
 * end-of-list markers.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.bean;

public class CouponItemBean {

    public int voucherId;
    public String voucherName;
    public int originalCost;
    public int preferentialPrice;
    public String startTime;
    public String endTime;
    public String tag;
    public int status;
    public boolean checked;
    public String unavailableReason;
}
