/*
 * Holds the user's level-progress data: the team name and count, whether the progress bar shows,
 * its total and current values, and the current and next rank names and colours. The two colour
 * getters return the stored ints passed through CommonUtils.opaqueColor, while every other getter
 * returns its field unchanged.
 */
package cn.jaldetor.freshmarket.module.mine.performance.bean;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;

/**
 * 用户等级进度数据bean
 */

public class UserProcessBean {
    //本期
    private String teamName;
    //佣金达标团队数
    private String teamUser;
    //等级进度条是否显示
    private boolean processShow;
    //进度条使用的起始总订单金额 1000
    private int processTotal;
    //进度条当前使用的用户当期总订单金额 240
    private int processValue;
    //===========带用户等级进度条标题
    //用户当前等级名称
    private String userRankName;
    //用户当前等级标签色
    private int userRankColor;
    //===========升级下一级进度条标题
    //用户下一等级名称
    private String nextRankName;
    //用户下一等级标签色
    private int nextRankColor;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamUser() {
        return teamUser;
    }

    public void setTeamUser(String teamUser) {
        this.teamUser = teamUser;
    }

    /**
     * Defaults to false, so the progress bar stays hidden unless the data sets it.
     */
    public boolean isProcessShow() {
        return processShow;
    }

    public void setProcessShow(boolean processShow) {
        this.processShow = processShow;
    }

    /**
     * Both progress numbers are ints. A caller that divides value by total gets integer division
     * and must guard against a total of 0.
     */
    public int getProcessTotal() {
        return processTotal;
    }

    public void setProcessTotal(int processTotal) {
        this.processTotal = processTotal;
    }

    public int getProcessValue() {
        return processValue;
    }

    public void setProcessValue(int processValue) {
        this.processValue = processValue;
    }

    public String getUserRankName() {
        return userRankName;
    }

    public void setUserRankName(String userRankName) {
        this.userRankName = userRankName;
    }

    /**
     * Passes the stored colour through CommonUtils.opaqueColor on each read. The next-rank colour
     * below is handled the same way.
     */
    public int getUserRankColor() {
        return CommonUtils.opaqueColor(userRankColor);
    }

    public void setUserRankColor(int userRankColor) {
        this.userRankColor = userRankColor;
    }

    public String getNextRankName() {
        return nextRankName;
    }

    public void setNextRankName(String nextRankName) {
        this.nextRankName = nextRankName;
    }

    /**
     * Like the current-rank colour, this returns the normalised value, not the raw one that was
     * set.
     */
    public int getNextRankColor() {
        return CommonUtils.opaqueColor(nextRankColor);
    }

    public void setNextRankColor(int nextRankColor) {
        this.nextRankColor = nextRankColor;
    }
}
