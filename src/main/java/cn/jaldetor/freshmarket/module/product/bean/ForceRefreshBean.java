/*
 * isForceRefresh is true only when the flag equals FORCE_REFRESH (1); the default 0 and any other
 * value mean no forced refresh.
 */
package cn.jaldetor.freshmarket.module.product.bean;

public class ForceRefreshBean {

    public static final int FORCE_REFRESH = 1;

    private int categoryRefreshFlag;

    public int getCategoryRefreshFlag() {
        return categoryRefreshFlag;
    }

    public void setCategoryRefreshFlag(final int categoryRefreshFlag) {
        this.categoryRefreshFlag = categoryRefreshFlag;
    }

    public boolean isForceRefresh(){
        return categoryRefreshFlag == FORCE_REFRESH;
    }

}
