/*
 * Groups the data for a product detail view: the core product info, a countdown activity block,
 * the open groups a buyer can join, and the text for two buttons. All four parts and their nested
 * types are getter and setter holders with no logic. Every field stays null or 0 until filled, so
 * readers must handle a missing activity block or a null group list themselves.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import java.util.List;

public class ProductDetailBean {

    /**
     * 商品的基本信息
     */
    private ProductDetail productInfo;

    /**
     * 限时秒杀的描述文案
     */
    private CountDownInfo activityInfo;

    /**
     * 如果商品可以拼单 返回正在拼单的组
     */
    private List<GroupInfo> quickPinList;

    /**
     *  商品详情页的按钮事件
     */
    private BtnInfo btnInfo;

    public ProductDetail getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductDetail productInfo) {
        this.productInfo = productInfo;
    }


    public CountDownInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(CountDownInfo activityInfo) {
        this.activityInfo = activityInfo;
    }


    public List<GroupInfo> getQuickPinList() {
        return quickPinList;
    }

    public void setQuickPinList(List<GroupInfo> quickPinList) {
        this.quickPinList = quickPinList;
    }


    public BtnInfo getBtnInfo() {
        return btnInfo;
    }

    public void setBtnInfo(BtnInfo btnInfo) {
        this.btnInfo = btnInfo;
    }

    /**
     * The class fixes no unit for lastTime or seckillPrice and no meaning for status, so those
     * come entirely from the data source.
     */
    public static class CountDownInfo {
        private int status;
        private long lastTime;
        private String countdownDesc;
        private String description;
        /**
         * Held as an int rather than a decimal type, so any conversion to a displayed amount
         * happens outside this class.
         */
        private int seckillPrice;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getSeckillPrice() {
            return seckillPrice;
        }

        public void setSeckillPrice(int seckillPrice) {
            this.seckillPrice = seckillPrice;
        }


        public String getCountdownDesc() {
            return countdownDesc;
        }

        public void setCountdownDesc(String countdownDesc) {
            this.countdownDesc = countdownDesc;
        }

        /**
         * Returned unchanged as a long. Code that counts down from it has to know the unit,
         * because none is fixed here.
         */
        public long getLastTime() {
            return lastTime;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }


    /**
     * Besides the text and image fields, differ is an int count whose meaning this class does not
     * define.
     */
    public static class GroupInfo{
        private String groupNo;
        private String headImage;
        private String description;
        private String groupUser;
        private int differ;


        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setGroupUser(String groupUser) {
            this.groupUser = groupUser;
        }

        public String getGroupUser() {
            return groupUser;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Returned as stored, so a 0 here cannot be told apart from a group that never had differ
         * set.
         */
        public int getDiffer() {
            return differ;
        }

        public void setDiffer(int differ) {
            this.differ = differ;
        }
    }

    /**
     * Holds two title and description pairs that are set independently, so a title can arrive
     * without its description, and readers must allow null in either.
     */
    public static class BtnInfo{
        private String catBtnTitle;
        private String catBtnDesc;
        private String extensionBtnTitle;
        private String extensionBtnDesc;

        public String getCatBtnTitle() {
            return catBtnTitle;
        }

        public void setCatBtnTitle(String catBtnTitle) {
            this.catBtnTitle = catBtnTitle;
        }

        public String getCatBtnDesc() {
            return catBtnDesc;
        }

        public void setCatBtnDesc(String catBtnDesc) {
            this.catBtnDesc = catBtnDesc;
        }

        public String getExtensionBtnTitle() {
            return extensionBtnTitle;
        }

        public void setExtensionBtnTitle(String extensionBtnTitle) {
            this.extensionBtnTitle = extensionBtnTitle;
        }

        public String getExtensionBtnDesc() {
            return extensionBtnDesc;
        }

        public void setExtensionBtnDesc(String extensionBtnDesc) {
            this.extensionBtnDesc = extensionBtnDesc;
        }
    }

}
