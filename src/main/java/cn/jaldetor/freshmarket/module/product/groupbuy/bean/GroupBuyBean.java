/*
 * One page of 我的拼团 as the server sends it. The outer class holds the paging numbers and two lists,
 * and each GroupListBean describes one group row. Every field is read and written only through
 * plain getters and setters, so nothing is checked, copied or filled in here.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.bean;

import java.util.List;

/**
 * 我的拼团的一页: groups, recommended products and paging.
 */
public class GroupBuyBean {
    /**
     * Paging state exactly as received. No method here compares pageNo with totalPage; whoever
     * pages through the results has to do that.
     */
    private int pageNo;
    private int totalPage;
    /**
     * Either list stays null when the payload leaves it out, so callers must check before
     * iterating.
     */
    private List<GroupListBean> groupList;
    private List<GroupProductBean> productVoList;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    public List<GroupProductBean> getProductVoList() {
        return productVoList;
    }

    public void setProductVoList(List<GroupProductBean> productVoList) {
        this.productVoList = productVoList;
    }

    /**
     * 一个拼团. groupStatus 0 is still open; prices are in cents; remainTime in seconds.
     */
    public static class GroupListBean {
        private String groupNo;
        /**
         * True when the current user is the one who opened this group.
         */
        private boolean creator;
        private int groupStatus;
        private String title;
        private String productImage;
        private String orderTimeStr;
        private int memberCount;
        /**
         * With prices in cents, a groupPrice of 990 stands for 9.90 and an originalPrice of 1290
         * for 12.90.
         */
        private int groupPrice;
        private int originalPrice;
        /**
         * The rebate uses the same cent unit as the two prices above it.
         */
        private int rebateMoney;
        /**
         * The seconds left is a snapshot taken when the page was received. Nothing in this bean
         * counts it down.
         */
        private int remainTime;

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public boolean isCreator() {
            return creator;
        }

        public void setCreator(boolean creator) {
            this.creator = creator;
        }

        public int getGroupStatus() {
            return groupStatus;
        }

        public void setGroupStatus(int groupStatus) {
            this.groupStatus = groupStatus;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getOrderTimeStr() {
            return orderTimeStr;
        }

        public void setOrderTimeStr(String orderTimeStr) {
            this.orderTimeStr = orderTimeStr;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public int getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(int groupPrice) {
            this.groupPrice = groupPrice;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getRebateMoney() {
            return rebateMoney;
        }

        public void setRebateMoney(int rebateMoney) {
            this.rebateMoney = rebateMoney;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }
    }
}
