/*
 * Plain category record that fastjson reads and writes, and toString returns its JSON form.
 * Colors, ordering and the is_home and isNewUserPage flags are ints, while the ids and image
 * fields are strings.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class Category {

  /**
   * group_type : 309141647
   * name : 亲子时光
   * internal_id : 309141647
   * ordering : 10
   * name_colour : 12979545
   * default : 0
   * is_home : 0
   */
  private String name;
  private String group_type;
  private String internal_id;
  private int ordering;
  private String category_image;
  private int is_home;
  private String icon;
  private String group_bottom_img;
  private int isNewUserPage;
  private int name_colour;

  public String getGroup_type() {
    return group_type;
  }

  public void setGroup_type(String group_type){
    this.group_type=group_type;
  }

  public Category(){

  }
  /**
   * Sets only name and group_type; the int fields stay 0 and the other strings stay null.
   */
  public Category(String name, String group_type){
    this.name = name;
    this.group_type = group_type;
  }

  public int getIsNewUserPage() {
    return isNewUserPage;
  }

  public void setIsNewUserPage(int isNewUserPage) {
    this.isNewUserPage = isNewUserPage;
  }

  public String getGroup_bottom_img() {
    return group_bottom_img;
  }

  public void setGroup_bottom_img(String group_bottom_img) {
    this.group_bottom_img = group_bottom_img;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getInternal_id() {
    return internal_id;
  }

  public void setInternal_id(String internal_id) {
    this.internal_id = internal_id;
  }

  public int getOrdering() {
    return ordering;
  }

  public void setOrdering(int ordering) {
    this.ordering = ordering;
  }

  public String getCategory_image() {
    return category_image;
  }

  public void setCategory_image(String category_image) {
    this.category_image = category_image;
  }

  public int getName_colour() {
    return name_colour;
  }

  public void setName_colour(int name_colour) {
    this.name_colour = name_colour;
  }

  @JSONField(name = "default")
  public int isDefault;

  public int getIs_home() {
    return is_home;
  }


  public void setIs_home(int is_home) {
    this.is_home = is_home;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  @Override
  public String toString() {
    // Serializes through fastjson, so the output follows the getters and public fields, with
    // isDefault written under the key default.
    return JSON.toJSONString(this);
  }
}
