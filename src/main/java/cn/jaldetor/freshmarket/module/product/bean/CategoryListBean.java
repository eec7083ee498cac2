/*
 * Bundles the category list with a user level, a theme image and a refresh time, all as plain
 * fields with accessors.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import java.util.List;

public class CategoryListBean {
    private List<Category> categories;
    private String userLevel;
    private String themeImage;
    /**
     * The annotation only silences an IDE inspection; the field is still a long that is read and
     * written through its accessors.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private long categoryRefreshTime;

    public long getCategoryRefreshTime() {
        return categoryRefreshTime;
    }

    public void setCategoryRefreshTime(long categoryRefreshTime) {
        this.categoryRefreshTime = categoryRefreshTime;
    }

    public String getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(String themeImage) {
        this.themeImage = themeImage;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean, and it
     * may be null.
     */
    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
