/*
 * Holds an order number and delivery courier details, each behind a getter and setter; isVailable
 * bases its answer on the courier name alone.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

import android.text.TextUtils;

public class RewardExpressInfo {

    private String orderNo;
    private String postmanPhone;
    private String postmanName;
    private String tipPostman;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPostmanPhone() {
        return postmanPhone;
    }

    public void setPostmanPhone(String postmanPhone) {
        this.postmanPhone = postmanPhone;
    }

    public String getPostmanName() {
        return postmanName;
    }

    public void setPostmanName(String postmanName) {
        this.postmanName = postmanName;
    }

    public String getTipPostman() {
        return tipPostman;
    }

    public void setTipPostman(String tipPostman) {
        this.tipPostman = tipPostman;
    }

    /**
     * True only when postmanName is neither null nor empty per TextUtils.isEmpty; phone, order
     * number and tip are not checked, so a set phone with an empty name still yields false.
     */
    public boolean isVailable() {
        if (!TextUtils.isEmpty(this.postmanName))
            return true;
        return false;
    }
}
