/*
 * Plain holder for the detail page's base product info, filled from JSON through its setters and
 * passed whole to ProductDetailContract.View2.showProductDetail. Two nested types shape its lists:
 * InstructionEntity for the picture-and-text sections and ProductFingerprintsBean for the quality
 * tags. There is no logic beyond getters and setters, so every object or list comes back exactly
 * as stored and is null when its key was absent.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.freshmarket.module.base.bean.PricePro;

import java.util.List;

/**
 * 商品详情的基本信息. activityType 2 is a group-buy product; is_present 1 marks a gift.
 */
public class ProductDetail {
    private String sku;
    private String name;
    private String subtitle;
    private List<String> images;
    /**
     * Price data in the base module's PricePro type; null when the JSON has no pricePro.
     */
    private PricePro pricePro;
    private int earnMoney;
    /**
     * Defaults to 0 when the key is missing, so a missing stock and a real zero look the same.
     */
    private int stock;
    /**
     * Defaults to 0 when absent, which is not the group-buy value 2.
     */
    private int activityType;
    private int salesVolume;
    private String spreadNumMsg;
    private int groupMemberCount;
    private String postalLabel;
    private String country;
    private String deliveryStyle;
    /**
     * Snake_case fields such as is_present, storage_time and storage_method are filled from JSON
     * keys with those exact names, found through their setters. Renaming a setter therefore
     * changes which key it reads.
     */
    private int is_present;
    private String unit;
    private String brand;
    private String weight;
    private String pack;
    private String material;
    /**
     * Kept as text as received; nothing here parses it as a time.
     */
    private String storage_time;
    private String storage_method;
    /**
     * Kept in JSON array order; each entry's type picks its layout.
     */
    private List<InstructionEntity> instructions;
    private List<ProductFingerprintsBean> productFingerprints;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public PricePro getPricePro() {
        return pricePro;
    }

    public void setPricePro(PricePro pricePro) {
        this.pricePro = pricePro;
    }

    public int getEarnMoney() {
        return earnMoney;
    }

    public void setEarnMoney(int earnMoney) {
        this.earnMoney = earnMoney;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getSpreadNumMsg() {
        return spreadNumMsg;
    }

    public void setSpreadNumMsg(String spreadNumMsg) {
        this.spreadNumMsg = spreadNumMsg;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public String getPostalLabel() {
        return postalLabel;
    }

    public void setPostalLabel(String postalLabel) {
        this.postalLabel = postalLabel;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDeliveryStyle() {
        return deliveryStyle;
    }

    public void setDeliveryStyle(String deliveryStyle) {
        this.deliveryStyle = deliveryStyle;
    }

    /**
     * A raw int rather than a boolean. Only 1 marks a gift, so 0 from a missing key, or any other
     * value, does not.
     */
    public int getIs_present() {
        return is_present;
    }

    public void setIs_present(int is_present) {
        this.is_present = is_present;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getStorage_time() {
        return storage_time;
    }

    public void setStorage_time(String storage_time) {
        this.storage_time = storage_time;
    }

    public String getStorage_method() {
        return storage_method;
    }

    public void setStorage_method(String storage_method) {
        this.storage_method = storage_method;
    }

    public List<InstructionEntity> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<InstructionEntity> instructions) {
        this.instructions = instructions;
    }

    public List<ProductFingerprintsBean> getProductFingerprints() {
        return productFingerprints;
    }

    public void setProductFingerprints(List<ProductFingerprintsBean> productFingerprints) {
        this.productFingerprints = productFingerprints;
    }

    /**
     * 图文详情: one picture with its title and text. type 0 is text with a picture, 2 a full-width
     * picture, any other a title.
     */
    public static class InstructionEntity {
        /**
         * Defaults to 0 when absent, which by the class rule reads as text with a picture.
         */
        private int type;
        private String image;
        private String title;
        private String description;

        /**
         * Every value other than 0 and 2, including negative ones, falls to the title layout.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * 品质保障标签: a name and its icon.
     */
    public static class ProductFingerprintsBean {
        private String securityTagName;
        /**
         * The icon for securityTagName.
         */
        private String securityTagUrl;

        public String getSecurityTagName() {
            return securityTagName;
        }

        public void setSecurityTagName(String securityTagName) {
            this.securityTagName = securityTagName;
        }

        public String getSecurityTagUrl() {
            return securityTagUrl;
        }

        public void setSecurityTagUrl(String securityTagUrl) {
            this.securityTagUrl = securityTagUrl;
        }
    }
}
