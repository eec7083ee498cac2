package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 折扣角标: name such as "8.5折", its text color and an optional background image.
 */
public class Discount {
    private String name;
    private int nameColor;
    private String theme;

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

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
