/*
 * Holds one page of home product data: the cell list plus counters, page type, category version,
 * hot search word and a refresh flag, all as plain fields with accessors.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import java.util.List;

public class HomePageProductBean {
    // 是否强制刷新
    private int refreshFlag;
    private String categoryVersion;
    // 页面类型
    private int pageType;
    private int productCount;
    private int productTotal;
    // 最后一个商品索引
    private int lastProductIndex;
    // 搜索关键字
    private String hotSearchWord;

    /**
     * Elements are declared as BaseCellBean, so reading subclass data needs a type check on each
     * element.
     */
    private List<BaseCellBean> cellList;

    public int getLastProductIndex() {
        return lastProductIndex;
    }

    public void setLastProductIndex(int lastProductIndex) {
        this.lastProductIndex = lastProductIndex;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getCategoryVersion() {
        return categoryVersion;
    }

    public void setCategoryVersion(String categoryVersion) {
        this.categoryVersion = categoryVersion;
    }

    public int getRefreshFlag() {
        return refreshFlag;
    }

    public void setRefreshFlag(int refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(int productTotal) {
        this.productTotal = productTotal;
    }

    public List<BaseCellBean> getCellList() {
        return cellList;
    }

    /**
     * Stores the given list itself, so later changes to it show through getCellList.
     */
    public void setCellList(List<BaseCellBean> cellList) {
        this.cellList = cellList;
    }

    public boolean forceRefresh(){
        // Only the value 1 forces a refresh; 0, which is the default, and every other value return
        // false.
        return refreshFlag == 1;
    }

    public String getHotSearchWord() {
        return hotSearchWord;
    }

    public void setHotSearchWord(String hotSearchWord) {
        this.hotSearchWord = hotSearchWord;
    }
}
