/*
 * Carries the state of one group-buy as seen by the current user: role flags, two status codes,
 * text for member lines and the action button, the member list, stock limit, rule text and
 * remaining time. Every accessor plainly reads or writes its field, with no checks or conversion.
 * The constructor tags the entry as list type 3, distinct from the product (0), header (1) and
 * progress (4) entries.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.bean;

import java.util.List;

public class GroupStatusBean extends AbsGroupInfo {

    public static final int TYPE_GROUP_STATUS = 3;

    /**
     * Held as text, not parsed into a time value.
     */
    private String currentTime;
    /**
     * A boolean, while the membership flag below is an int.
     */
    private boolean isCreator;

    /**
     * GroupStatusConfig.MEMBER_STATUS (1) marks a member and 0 a non-member.
     */
    private int isMember;
    /**
     * A separate field from groupStatus. Nothing here links the two, so setting one leaves the
     * other unchanged.
     */
    private int status;

    private String title;
    private String subTitle;

    private int stockLimit;
    private String pinRule;

    private String sku;

    private int currentCount;
    /**
     * The money value is held as text and not parsed here.
     */
    private String rebateMoney;
    private String upperMemberWord;

    private String lowerMemberWord;
    private String buttonWord;
    /**
     * A route string for the action button, stored with no validation.
     */
    private String buttonRoute;

    /**
     * Member entries as strings, stored and returned by reference. It is null until set.
     */
    private List<String> members;

    private String statusDesc;
    private String statusIcon;

    /**
     * A third member text line, kept apart from the upper and lower words.
     */
    private String lowerMemberIncomeWord;

    private String internalId;

    private long remainTime;//活动剩余时间

    /**
     * 渠道名称
     */
    private String channelName;
    /**
     * 拼团状态:0开团中，1拼团成功，2拼团失败
     */
    private int groupStatus;

    /**
     * Same int type as GroupProductBean.nationwide.
     */
    private int nationwide;

    public GroupStatusBean(){
        setType(TYPE_GROUP_STATUS);
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public boolean isCreator() {
        return isCreator;
    }

    /**
     * The setter drops the is prefix to pair with isCreator.
     */
    public void setCreator(boolean creator) {
        isCreator = creator;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getStockLimit() {
        return stockLimit;
    }

    public void setStockLimit(int stockLimit) {
        this.stockLimit = stockLimit;
    }

    public String getPinRule() {
        return pinRule;
    }

    public void setPinRule(String pinRule) {
        this.pinRule = pinRule;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public String getRebateMoney() {
        return rebateMoney;
    }

    public void setRebateMoney(String rebateMoney) {
        this.rebateMoney = rebateMoney;
    }

    public String getUpperMemberWord() {
        return upperMemberWord;
    }

    public void setUpperMemberWord(String upperMemberWord) {
        this.upperMemberWord = upperMemberWord;
    }

    public String getLowerMemberWord() {
        return lowerMemberWord;
    }

    public void setLowerMemberWord(String lowerMemberWord) {
        this.lowerMemberWord = lowerMemberWord;
    }

    public String getButtonWord() {
        return buttonWord;
    }

    public void setButtonWord(String buttonWord) {
        this.buttonWord = buttonWord;
    }

    public String getButtonRoute() {
        return buttonRoute;
    }

    public void setButtonRoute(String buttonRoute) {
        this.buttonRoute = buttonRoute;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStatusIcon() {
        return statusIcon;
    }

    public void setStatusIcon(String statusIcon) {
        this.statusIcon = statusIcon;
    }

    public String getLowerMemberIncomeWord() {
        return lowerMemberIncomeWord;
    }

    public void setLowerMemberIncomeWord(String lowerMemberIncomeWord) {
        this.lowerMemberIncomeWord = lowerMemberIncomeWord;
    }

    public String getInternalId() {
        return internalId;
    }

    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    /**
     * Returns the raw code. Values outside 0 to 2 are not rejected.
     */
    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getNationwide() {
        return nationwide;
    }

    public void setNationwide(int nationwide) {
        this.nationwide = nationwide;
    }
}
