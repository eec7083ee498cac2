/*
 * Fixed-shape AbsDisplayList row backed by a title, a value string, an icon, a title colour, a
 * value colour and a line flag. Every other interface method returns a constant: 0, -1, null, an
 * empty string or true. getType always reports TYPE_PAYPRICE, so this row is typed as the
 * amount-to-pay entry whatever its text says. Both formatted colour getters route their field
 * through CommonUtils.opaqueColor, while the plain getters return raw values.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;

import java.util.List;

public class ExchangeDisplayList implements AbsDisplayList {

  private String title;

  private String value;

  private String icon;

  private int valueColor;

  private int withLine;

  private int titleColor;

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public int getFormatTitleColor() {
    // The formatted title colour runs titleColor through opaqueColor, while getTitleColor returns
    // the stored value as is.
    return CommonUtils.opaqueColor(titleColor);
  }

  @Override
  public int getAmount() {
    // No numeric amount is kept; the displayed figure lives in the value string.
    return 0;
  }

  /**
   * The amount colour comes from valueColor, passed through opaqueColor, whereas getAmountColor
   * returns 0 whatever valueColor holds.
   */
  @Override
  public int getFormatAmountColor() {
    return CommonUtils.opaqueColor(valueColor);
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public int getTitleColor() {
    return titleColor;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public int getCanSelect() {
    return 0;
  }

  @Override
  public int getQueryType() {
    // The row carries no query type and reports -1.
    return -1;
  }

  @Override
  public String getAmountText() {
    return null;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public int getValueColor() {
    return valueColor;
  }

  public void setValueColor(int valueColor) {
    this.valueColor = valueColor;
  }

  @Override
  public int getWithLine() {
    return withLine;
  }


  @Override
  public boolean isIntegral() {
    // Always reports true; the field set holds no flag that could change this.
    return true;
  }

  @Override
  public void setWithLine(int withLine) {
    this.withLine = withLine;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  @Override
  public String getIcon() {
    return icon;
  }

  @Override
  public String getPostageTip() {
    return null;
  }

  @Override
  public int getPostageTipColor() {
    return 0;
  }

  @Override
  public String getTip() {
    return null;
  }

  @Override
  public String getType() {
    return AbsDisplayList.TYPE_PAYPRICE;
  }

  @Override
  public int getTipColor() {
    return 0;
  }

  @Override
  public List<DisplayList> getSubPromotion() {
    return null;
  }

  @Override
  public String getNeedRepay() {
    // Returns an empty string rather than null, unlike the other text getters here.
    return "";
  }

  @Override
  public int getNeedAmount() {
    return 0;
  }

  @Override
  public String getSubTitle() {
    return null;
  }

  @Override
  public int getAmountColor() {
    return 0;
  }

}
