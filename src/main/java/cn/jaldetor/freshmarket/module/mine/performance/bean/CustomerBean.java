/*
 * Holds one customer row: nickname, portrait, id, order and commission totals as strings, the
 * invite time, and rank and progress texts. It extends CustomerOrderBeanType, so it shares that
 * type's members with other customer-order beans. The one derived value is the order-amount
 * colour: getUserOrderColor returns the stored int passed through CommonUtils.opaqueColor, not the
 * raw value.
 */
package cn.jaldetor.freshmarket.module.mine.performance.bean;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;

public class CustomerBean extends CustomerOrderBeanType {
    //用户昵称
    private String nickName;
    /**
     * Kept with the other display fields but has no comment of its own. It is read through
     * getPortrait.
     */
    private String portrait;
    //用户ID
    private int userId;
    //订单总金额
    private String totalOrder;
    //佣金总收益
    private String totalCommission;
    //首次邀请时间
    private String inviteTime;

    //用户等级头衔 新用户则是新等级
    private String userRankName;
    //用户等级升级比 56/300
    private String userRankProcess;
    //总订单标签： 升级进度条，新等级缺口订单数
    private String userOrderLabel;
    //用户总订单金额的颜色
    private int userOrderColor;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * userId is an int and defaults to 0 when the source data has no id.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    /**
     * Order and commission totals are strings, so they are shown as given, with no arithmetic
     * here.
     */
    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public String getUserRankName() {
        return userRankName;
    }

    public void setUserRankName(String userRankName) {
        this.userRankName = userRankName;
    }

    /**
     * A single combined string. Any numerator and denominator must be split out by the caller.
     */
    public String getUserRankProcess() {
        return userRankProcess;
    }

    public void setUserRankProcess(String userRankProcess) {
        this.userRankProcess = userRankProcess;
    }

    public String getUserOrderLabel() {
        return userOrderLabel;
    }

    public void setUserOrderLabel(String userOrderLabel) {
        this.userOrderLabel = userOrderLabel;
    }

    /**
     * The getter and setter are not symmetric: the value read back has passed through
     * CommonUtils.opaqueColor, so it can differ from what was set.
     */
    public int getUserOrderColor() {
        return CommonUtils.opaqueColor(userOrderColor);
    }

    public void setUserOrderColor(int userOrderColor) {
        this.userOrderColor = userOrderColor;
    }
}
