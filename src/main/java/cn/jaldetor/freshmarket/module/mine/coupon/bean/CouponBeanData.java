package cn.jaldetor.freshmarket.module.mine.coupon.bean;

import java.util.List;

/**
 * One page of the coupons usable for an order; voucherList is null when the answer has none.
 */
public class CouponBeanData {

    private List<CouponItemBean> voucherList;

    public List<CouponItemBean> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<CouponItemBean> voucherList) {
        this.voucherList = voucherList;
    }
}
