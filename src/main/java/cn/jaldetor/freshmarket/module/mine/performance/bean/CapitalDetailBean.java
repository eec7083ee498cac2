package cn.jaldetor.freshmarket.module.mine.performance.bean;

/**
 * Answer of CapitalDetailApi.getCapitalDetail(): the user's balance and income, in yuan text.
 */
public class CapitalDetailBean {
    //可用余额
    public String userBalance;
    //今日收益
    public String todayIncome;
    //累计收益
    public String totalIncome;
    //待结算收益
    public String pendingIncome;

    public String getUserBalance() {
        return userBalance;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getPendingIncome() {
        return pendingIncome;
    }
}
