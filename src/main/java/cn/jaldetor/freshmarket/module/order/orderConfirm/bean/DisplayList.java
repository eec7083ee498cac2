/*
 * Holds one price row as the parsed public fields and serves it through AbsDisplayList, so views
 * can read any row through the interface. Most getters return a field unchanged; the two Format
 * getters pass the colour through CommonUtils.opaqueColor, and setWithLine is the one setter.
 * subPromotion nests further rows of the same type under this one.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;

import java.util.List;

/**
 * 价格明细项: one row of a price list (goods total, freight, coupon, to pay...), as the server
 * sends it. Colours are RGB ints; the Format getters make them opaque.
 */
public class DisplayList implements AbsDisplayList {
    public String title;
    public String subTitle;
    public String type;
    public String value;
    public String icon;
    public String tip;
    public String postageTip;
    public String needRepay;
    public String amountText;
    /**
     * Numeric amount of the row; amountText is the ready-made text the detail page prints next to
     * the title.
     */
    public int amount;
    public int needAmount;
    public int queryType;
    public int canSelect;
    public int titleColor;
    public int amountColor;
    public int tipColor;
    public int postageTipColor;
    /**
     * Read and changed through getWithLine and setWithLine, so a list can reset the divider flag
     * after parsing.
     */
    public int withLine;
    public int arrowType;
    public boolean integral;
    /**
     * Rows nested under this one, of the same type; the field stays null when nothing sets it, so
     * callers check before iterating.
     */
    public List<DisplayList> subPromotion;

    @Override public String getTitle() { return title; }
    /**
     * The conversion runs on every call; getTitleColor below returns the raw value without it, so
     * choose the Format getter when the int is passed straight to a view as a colour.
     */
    @Override public int getFormatTitleColor() { return CommonUtils.opaqueColor(titleColor); }
    @Override public int getQueryType() { return queryType; }
    @Override public int getAmount() { return amount; }
    @Override public String getAmountText() { return amountText; }
    @Override public int getCanSelect() { return canSelect; }
    /**
     * Same conversion as for the title, applied to the amount colour; getAmountColor returns the
     * raw value.
     */
    @Override public int getFormatAmountColor() { return CommonUtils.opaqueColor(amountColor); }
    @Override public String getValue() { return value; }
    @Override public int getTitleColor() { return titleColor; }
    @Override public int getAmountColor() { return amountColor; }
    @Override public int getWithLine() { return withLine; }
    /**
     * The only setter here, letting code that lays out a list change the divider flag of a row
     * after parsing.
     */
    @Override public void setWithLine(int withLine) { this.withLine = withLine; }
    @Override public String getIcon() { return icon; }
    @Override public String getPostageTip() { return postageTip; }
    @Override public int getPostageTipColor() { return postageTipColor; }
    @Override public String getTip() { return tip; }
    @Override public String getType() { return type; }
    @Override public int getTipColor() { return tipColor; }
    @Override public List<DisplayList> getSubPromotion() { return subPromotion; }
    @Override public boolean isIntegral() { return integral; }
    @Override public String getNeedRepay() { return needRepay; }
    @Override public int getNeedAmount() { return needAmount; }
    @Override public String getSubTitle() { return subTitle; }

    /** 1 shows the pink arrow beside a coupon row. */
    public int getArrowType() { return arrowType; }
}
