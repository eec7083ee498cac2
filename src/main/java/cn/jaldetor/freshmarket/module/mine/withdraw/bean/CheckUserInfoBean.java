/*
 * Carries the user details returned by checkUserInfo, which WithdrawActivityModel keeps as its
 * current user info. It is a plain mutable holder with a no-argument constructor and a getter and
 * setter per field.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.bean;

public class CheckUserInfoBean {
    /**
     * Read through isConfirm rather than a get accessor.
     */
    private boolean confirm;
    private String mobile;
    /**
     * Balance is a float, while withdrawMax and ruleList are kept as strings.
     */
    private float userBalance;
    private String ruleUrl;
    private String withdrawMax;
    private String ruleList;

    public CheckUserInfoBean() {
    }

    /**
     * Sets four fields only; withdrawMax and ruleList stay null.
     */
    public CheckUserInfoBean(boolean confirm, String mobile, float userBalance, String ruleUrl) {
        this.confirm = confirm;
        this.mobile = mobile;
        this.userBalance = userBalance;
        this.ruleUrl = ruleUrl;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public float getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(float userBalance) {
        this.userBalance = userBalance;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public String getWithdrawMax() {
        return withdrawMax;
    }

    public void setWithdrawMax(String withdrawMax) {
        this.withdrawMax = withdrawMax;
    }

    public String getRuleList() {
        return ruleList;
    }

    public void setRuleList(String ruleList) {
        this.ruleList = ruleList;
    }
}
