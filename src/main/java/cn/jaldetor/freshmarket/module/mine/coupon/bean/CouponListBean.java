/*
 * One page of coupons plus paging totals, as CouponListModule reads them.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.bean;

import java.util.ArrayList;

public class CouponListBean {

    public int pageNo;
    public int pageSize;
    public int pages;
    public int counts;
    public ArrayList<CouponItemBean> voucherList;


}
