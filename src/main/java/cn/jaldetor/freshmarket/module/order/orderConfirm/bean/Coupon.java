package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

import cn.jaldetor.basiclib.utils.StringUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * Description：优惠券、礼物卡
 */
public class Coupon implements Serializable {

    public String voucher_type_id; // 卡券类型ID
    public String voucher_name; // 卡券名称
    /**
     * Used as the type name whenever the data does not supply one.
     */
    public String vocher_type_name = "优惠券"; // 卡券类型名称
    public String voucher_type; // 卡券类型,  cash 优惠券（面额卡券）    discount 折扣券   mj 满减   jm 满赠   bb 捆绑销售折扣  product 单品（面额卡券）
    public String user_voucher_id; // 用户卡券ID
    public String voucher_description; // 使用说明
    public String link_url; // 跳转链接
    public int status; // 卡券的状态 0=可以使用, 1=已使用, 2=已过期, 3=不可使用, 4=可赠送
    public boolean is_new_user_coupon; // 是否为新手优惠券
    public String end_time; //结束时间
    public String start_time; //开始时间
    /**
     * -1 stands for no amount given. isCouponValid requires a value above 0, so both 0 and -1
     * count as no discount.
     */
    public int preferential_price = -1; //优惠的金额

    //礼物卡字段
    public String content;
    public String tag; //礼物卡标签

    /**
     * The values match RedPackageType: 0 is TOTAL_KIND_REDPACK and 1 is KIND_REDPACK.
     */
    public int packet_type; //红包类型,0=兑换卡, 1=礼物卡
    public String img; //背景地址
    public String given_head; //赠送人头像
    public String given_nick; //赠送人昵称
    public int need_make;
    public String product_voucher_tag;
    public int give_type; //赠送类型
    public String product_sku; //商品SKU
    public int cp_status; // 卡券状态
    public String weeks;

    //产品Color
    public int product_color;
    //产品类型
    public int productType;

    //原因
    public List<String> unavaile_reason;
    //SillTip
    public String sillTip;

    public String getEndTime() {
        // For example, end_time X with weeks Y gives "X（Y）" with full-width brackets. If weeks is
        // null or empty, end_time is returned as it is.
        return StringUtils.isEmpty(weeks) ? end_time : end_time + "（" + weeks + "）" ;
    }

    /**
     * 是否有可用的优惠金额
     */
    public boolean isCouponValid() {
        return preferential_price > 0;
    }

    @Override
    public String toString() {
        // Serialises every public field through fastjson, so adding a field changes this text.
        return JSON.toJSONString(this);
    }

    public interface CouponStatus {
        /**
         * 可以使用
         */
        int COUPON_ACTIVE = 0;
        /**
         * 已使用
         */
        int COUPON_USED = 1;
        /**
         * 已过期
         */
        int COUPON_EXPIRED = 2;
        /**
         * 未达到使用条件（如不满足满减无法使用，因商品未提交无法使用）
         */
        int COUPON_NOT_TO_MATCH = 3;
        /**
         * 已赠送
         */
        int COUPON_GIVE = 4;

        int COUPON_APPROACHING = 5;
    }

    public interface CouponType {
//        cash 优惠券（面额卡券）
//        discount 折扣券
//        mj 满减
//        jm 满赠
//        bb 捆绑销售折扣
//        product 单品（面额卡券）

        String COUPON_TYPE_CASH = "cash";
        String COUPON_TYPE_DISCOUNT = "discount";
        String COUPON_TYPE_MJ = "mj";
        String COUPON_TYPE_JM = "jm";
        String COUPON_TYPE_BB = "bb";
        String COUPON_TYPE_PRODUCT = "product";
        String COUPON_TYPE_XS = "xs";
    }

    public interface RedPackageStatus {
        /**
         * 可以赠送
         */
        int GIVEN_ABLE = 1;

        /**
         * 不可赠送
         */
        int GIVEN_NO_ABLE = 0;
    }

    public interface RedPackageType {
        /**
         * 兑换
         */
        int TOTAL_KIND_REDPACK = 0;
        /**
         * 礼物
         */
        int KIND_REDPACK = 1;
    }
}
