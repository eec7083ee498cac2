/*
 * Coupon record kept in public fields; it is Serializable, and toString gives its fastjson JSON
 * form. The nested interfaces hold the string codes for voucher types and the int codes for coupon
 * status, red package status and red package type.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.basiclib.utils.StringUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class Coupon implements Serializable {
  /**
   * 当前优惠券可用的商品个数
   */
  public int productType = 0;

  /**
   * 专享券标签
   */
  public String tag;

  public String voucher_type;
  public String voucher_type_id;

  public String given_head;//领券头像

  public String given_nick;//领券者昵称

  public String img;//领券判断图片

  public int status;//优惠券使用状态 1可用 0不可用

  public int cp_status;//优惠券状态 对应上面的几种状态

  public int packet_type;//0 普通领券 1 手气最佳

  public int give_type;//0 spu券；1 赠送券

  public boolean is_new_user_coupon;//是否New user Coupon

  public String link_url;//优惠券跳转链接

  public String voucher_description;

  public String product_sku;//指定商品领券SKU

  public String product_voucher_tag;//spu券标签

  public int need_make;//是否定制0 非定制 1定制

  /**
   * Defaults to a non-null display name until JSON or code overwrites it.
   */
  public String vocher_type_name = "优惠券";

  public int product_color;

  public List<String> unavaile_reason;//优惠券不可用原因

  public String content;

  public String voucher_name;//优惠券名称

  public String user_voucher_id;//用户优惠券ID

  public String end_time;//优惠券过期时间

  public String start_time;//优惠券开始时间

  public String weeks;//优惠券可用时间段

  /**
   * Defaults to -1, so a coupon whose price was never compared counts as invalid in isCouponValid.
   */
  public int preferential_price = -1;//-1,不值得比较 0,无优惠 >0,优惠的钱

  public String sillTip;//促销标签

  public String getEndTime(){
    // Appends the usable weeks in full-width brackets when present: end_time "E" with weeks "W"
    // gives "E（W）". When weeks is null or empty it returns end_time unchanged, even if that is
    // null.
    return StringUtils.isEmptyString(weeks)?end_time:end_time+"（"+weeks+"）";
  }

  public interface CouponType{
    public static final String COUPON_TYPE_MJ = "mj";//1.满减券
    public static final String COUPON_TYPE_XS = "xs";//2.限时券
    public static final String COUPON_TYPE_CASH = "cash";//3.现金券
    public static final String COUPON_TYPE_JM = "jm";//4.礼金券
    public static final String COUPON_TYPE_BB = "bb";//5.保本券
    public static final String COUPON_TYPE_PRODUCT = "product";//6.商品专享券
    public static final String COUPON_TYPE_DISCOUNT = "discount";//7.折扣券
  }

  public interface CouponStatus {
    public static final int COUPON_ACTIVE = 0;//可用
    public static final int COUPON_USED = 1;//已用
    public static final int COUPON_EXPIRED = 2;//过期
    public static final int COUPON_NOT_TO_MATCH = 3;//不符合条件
    public static final int COUPON_GIVE = 4;//赠送
    public static final int COUPON_APPROACHING = 5;//即将到期
  }

  public interface RedPackageStatus{
    public static final int GIVEN_NO_ABLE = 0;
    public static final int GIVEN_ABLE = 1;
  }

  public interface RedPackageType{
    public static final int TOTAL_KIND_REDPACK = 0;//分享总数量
    public static final int KIND_REDPACK = 1;//平分

  }


  public boolean isCouponValid() {
    // Only a positive saving counts, so both the default -1 and 0 return false.
    return preferential_price > 0;
  }

  @Override
  public String toString() {
    return JSON.toJSONString(this);
  }
}
