/*
 * Mutable request body shared by ProductApi's three category product-page calls: getProductPage,
 * getProductHomePage and getGroupProductPage. Callers fill it through setters, and the converter
 * serializes the fields. Until they are set, the int fields are 0 and the String fields are null.
 */
package cn.jaldetor.freshmarket.module.product.request;

public class ProductRequestParam {
    private String categoryCode;
    private int lastProductIndex;  // 已展示到商品列表的位置
    /**
     * Page type code sent as given; nothing in this class limits its range.
     */
    private int pageType;
    /**
     * Category version passed through unchanged; null unless a caller sets it.
     */
    private String categoryVersion;
    private String secondGroupId; //二级菜单id
    private int isHome;//是否首页

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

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

    public String getSecondGroupId() {
        return secondGroupId;
    }

    public void setSecondGroupId(String secondGroupId) {
        this.secondGroupId = secondGroupId;
    }

    public int getIsHome() {
        return isHome;
    }

    public void setIsHome(int isHome) {
        this.isHome = isHome;
    }
}
