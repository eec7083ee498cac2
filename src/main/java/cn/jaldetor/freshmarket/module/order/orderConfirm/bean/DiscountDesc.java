/*
 * Serializable holder for a label name and three colour values. Each colour getter passes the
 * stored int through CommonUtils.opaqueColor, while the setters store the value unchanged, so a
 * value read back can differ from the one set. The name is stored and returned as given.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;

import java.io.Serializable;

public class DiscountDesc implements Serializable {

    private String name;

    private int nameColor;

    private int bgColor;

    private int borderColor;

    /**
     * Only this getter applies opaqueColor to nameColor; the field itself keeps the raw value,
     * which is what gets serialized.
     */
    public int getNameColor() {
        return CommonUtils.opaqueColor(nameColor);
    }

    public void setNameColor(int nameColor) {
        this.nameColor = nameColor;
    }

    public int getBgColor() {
        return CommonUtils.opaqueColor(bgColor);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBorderColor() {
        return CommonUtils.opaqueColor(borderColor);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
