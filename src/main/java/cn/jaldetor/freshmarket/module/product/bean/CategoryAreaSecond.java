/*
 * Extends CategoryArea with an int color and a corner icon string, each a plain field with a
 * getter and setter.
 */
package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 金刚区（第二版，加了颜色）
 */
public class CategoryAreaSecond extends CategoryArea {
    private int color;
    private String cornerIcon;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getCornerIcon() {
        return cornerIcon;
    }

    public void setCornerIcon(String cornerIcon) {
        this.cornerIcon = cornerIcon;
    }
}
