/*
 * Holds the data for the account page: the user's profile and invite details, today's counts and
 * income, the balance, the member-right banner, the lists of invite banners and tools, and the
 * level-progress data. JumpBannerBean describes one icon, title and link entry. Its isJumpNative
 * method turns the jumpType number into a yes-or-no choice between opening a native page and the
 * other jump modes. The class is a plain holder: getters return fields exactly as set, so any
 * field never set reads as null, 0 or an empty string's absence.
 */
package cn.jaldetor.freshmarket.module.mine.performance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的数据页面 首页数据bean
 */
public class AccountPageBean {
    //用户头像
    private String portrait;
    //用户昵称
    private String nickName;
    //邀请码
    private String inviteCode;
    //邀请人昵称
    private String inviteUserName;
    //促销员头衔
    private String rankHeader;
    //今日邀请客户数量
    private int todayInviteCount;
    //今日客户的消费金额总和
    private int todayUserOrderCount;
    //用户总数
    private int userCount;
    //用户余额
    private String userBalance;
    //今日收益
    private String todayIncome;
    //会员权益
    private JumpBannerBean memberRight;
    //邀请banner
    private List<JumpBannerBean> inviteBanner;
    //工具列表
    private List<JumpBannerBean> toolsList;
    //用户的等级进度区间
    private UserProcessBean userProcess;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteUserName() {
        return inviteUserName;
    }

    public void setInviteUserName(String inviteUserName) {
        this.inviteUserName = inviteUserName;
    }

    public String getRankHeader() {
        return rankHeader;
    }

    public void setRankHeader(String rankHeader) {
        this.rankHeader = rankHeader;
    }

    public int getTodayInviteCount() {
        return todayInviteCount;
    }

    public void setTodayInviteCount(int todayInviteCount) {
        this.todayInviteCount = todayInviteCount;
    }

    public int getTodayUserOrderCount() {
        return todayUserOrderCount;
    }

    public void setTodayUserOrderCount(int todayUserOrderCount) {
        this.todayUserOrderCount = todayUserOrderCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * Balance and income are kept as strings and returned unformatted. Any number formatting
     * happens where they are shown.
     */
    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    /**
     * A single banner. The invite banners and tools below are lists of the same type, and any of
     * them is null when not set.
     */
    public JumpBannerBean getMemberRight() {
        return memberRight;
    }

    public void setMemberRight(JumpBannerBean memberRight) {
        this.memberRight = memberRight;
    }

    public List<JumpBannerBean> getInviteBanner() {
        return inviteBanner;
    }

    public void setInviteBanner(List<JumpBannerBean> inviteBanner) {
        this.inviteBanner = inviteBanner;
    }

    public List<JumpBannerBean> getToolsList() {
        return toolsList;
    }

    public void setToolsList(List<JumpBannerBean> toolsList) {
        this.toolsList = toolsList;
    }

    /**
     * Progress is a separate bean whose colour getters normalise the stored colours. This getter
     * hands that bean back unchanged.
     */
    public UserProcessBean getUserProcess() {
        return userProcess;
    }

    public void setUserProcess(UserProcessBean userProcess) {
        this.userProcess = userProcess;
    }

    /**
     * Only this nested bean is Serializable, so a single entry can be put in an Intent or Bundle,
     * while the enclosing page bean cannot.
     */
    public static class JumpBannerBean implements Serializable{
        private String codeIcon;
        private String linkUrl;
        private String codeTitle;

        //跳转方式，0 直接打开Native
        private int jumpType;

        /**
         * Used by the banner view holder as the image URL for a slide.
         */
        public String getCodeIcon() {
            return codeIcon;
        }

        public void setCodeIcon(String codeIcon) {
            this.codeIcon = codeIcon;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getCodeTitle() {
            return codeTitle;
        }

        public void setCodeTitle(String codeTitle) {
            this.codeTitle = codeTitle;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        /**
         * jumpType为0时直接打开Native
         */
        public boolean isJumpNative(){
            // For example, jumpType 0 gives true, while 1 or -1 gives false. Because an int field
            // defaults to 0, an entry whose jumpType was never set also counts as a native jump.
            if(jumpType == 0){
                return true;
            }
            return false;
        }
    }
}
