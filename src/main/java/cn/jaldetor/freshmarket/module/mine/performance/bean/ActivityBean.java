package cn.jaldetor.freshmarket.module.mine.performance.bean;

import java.util.List;

/**
 * One page of MineApi.getActivityList(): the rewards (bounty) the user's activities earned.
 * pageNo is the number of pages delivered so far, totalPage the number there are.
 */
public class ActivityBean {
    public int pageNo;
    public int totalPage;
    public List<ListBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One reward: when, the activity's icon and label, the reward and its settlement state.
     */
    public static class ListBean {
        public String createTime;
        public String iconUrl;
        public String iconLabel;
        public String commissionPrice;
        public String decs;
        public String rebateStatusName;

        public String getCreateTime() {
            return createTime;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getIconLabel() {
            return iconLabel;
        }

        public String getCommissionPrice() {
            return commissionPrice;
        }

        public String getDecs() {
            return decs;
        }

        public String getRebateStatusName() {
            return rebateStatusName;
        }
    }
}
