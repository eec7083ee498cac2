/*
 * Cell bean holding a category list plus the image and label for a trailing more entry.
 * isQualified returns true only when StringUtils.isEmptyCollection reports categoryList as not
 * empty; the more fields are ignored.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.basiclib.utils.StringUtils;

import java.util.List;

public class NationWideCategoryListBean extends BaseCellBean {

    private List<Category> categoryList;
    private String moreImage;
    private String moreName;

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public String getMoreImage() {
        return moreImage;
    }

    public void setMoreImage(String moreImage) {
        this.moreImage = moreImage;
    }

    public String getMoreName() {
        return moreName;
    }

    public void setMoreName(String moreName) {
        this.moreName = moreName;
    }

    /**
     * Delegates to hasInfoList, so both overrides always give the same answer, and changing the
     * condition there changes both.
     */
    @Override
    public boolean isQualified() {
        return hasInfoList();
    }

    @Override
    public boolean hasInfoList() {
        return !StringUtils.isEmptyCollection(categoryList);
    }
}
