/*
 * Request body for ProductApi.forceRefresh, the wake refresh call, carrying one long category
 * refresh time that the constructor sets and the accessors read or replace.
 */
package cn.jaldetor.freshmarket.module.product.request;

public class ForceRefreshRequestParam {
    private long categoryRefreshTime;

    public ForceRefreshRequestParam(long categoryRefreshTime) {
        this.categoryRefreshTime = categoryRefreshTime;
    }

    public long getCategoryRefreshTime() {
        return categoryRefreshTime;
    }

    public void setCategoryRefreshTime(long categoryRefreshTime) {
        this.categoryRefreshTime = categoryRefreshTime;
    }
}
