/*
 * The answer to a voucher-taking request: which voucher it was for and whether it was taken.
 */
package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 领取优惠券的结果
 */
public class PerefrentailGetResult {
    private String voucherId;
    /**
     * False when the key is absent from the JSON.
     */
    private boolean receiveStatus;

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public boolean isReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(boolean receiveStatus) {
        this.receiveStatus = receiveStatus;
    }
}
