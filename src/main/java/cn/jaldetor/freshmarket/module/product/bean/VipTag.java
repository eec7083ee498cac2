/*
 * Plain holder for a VIP tag's display fields, filled from JSON.
 */
package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 会员标签: name, its text color and a background image.
 */
public class VipTag {
    private String name;
    /**
     * An int color value; 0 when absent from the JSON.
     */
    private int nameColor;
    /**
     * Null when the JSON has no bgImage.
     */
    private String bgImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameColor() {
        return nameColor;
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }
}
