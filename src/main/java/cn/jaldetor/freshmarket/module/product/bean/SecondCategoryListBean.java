/*
 * Holds the category page data: a page type, a refresh time, a user level and a list of channels.
 * Each channel names a product group and carries a default-selection flag. All fields are filled
 * through plain setters, and the channel list stays null if it is never set.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SecondCategoryListBean {

    private int categoryPageType;
    private long categoryRefreshTime;
    private String userLevel;
    private List<SecondCategoryBean> cellList;


    public int getCategoryPageType() {
        return categoryPageType;
    }

    public void setCategoryPageType(int categoryPageType) {
        this.categoryPageType = categoryPageType;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public long getCategoryRefreshTime() {
        return categoryRefreshTime;
    }

    public void setCategoryRefreshTime(long categoryRefreshTime) {
        this.categoryRefreshTime = categoryRefreshTime;
    }

    public List<SecondCategoryBean> getCellList() {
        return cellList;
    }

    public void setCellList(List<SecondCategoryBean> cellList) {
        this.cellList = cellList;
    }

    /**
     * One channel entry. The JSON key "default" is a Java keyword, so the annotation maps that key
     * onto isDefault when fastjson reads or writes it.
     */
    public static class SecondCategoryBean {
        //频道名
        private String channelName;
        //商品集合Id
        private String categoryGroupId;
        //默认选中
        @JSONField(name = "default")
        private int isDefault;

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getCategoryGroupId() {
            return categoryGroupId;
        }

        public void setCategoryGroupId(String categoryGroupId) {
            this.categoryGroupId = categoryGroupId;
        }

        /**
         * Stays zero unless the data supplied a value under the key "default".
         */
        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
