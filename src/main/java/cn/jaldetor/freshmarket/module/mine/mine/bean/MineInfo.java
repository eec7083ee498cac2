/*
 * Holds the mine info result stored by MineModel: a user profile block and an order block with
 * paid, shipped and pending counts. MineFragment skips either block when it is null.
 */
package cn.jaldetor.freshmarket.module.mine.mine.bean;

public class MineInfo {

    public static class UserInfoBean {

        public String inviteUserName;
        public String inviteCode;
        public String nickName;
        public String portrait;
        public String bindPhoneTips;
    }

    public static class OrderInfoBean {

        public int paidCount;
        public int shippedCount;
        public int pendingCount;
    }

    public UserInfoBean userInfo;
    public OrderInfoBean orderInfo;
}
