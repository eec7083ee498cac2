/*
 * Holds the cart's pricing and promotion data for order confirmation: a regular Price block and a
 * vip Price block, tip maps, promotion notice lists, balance-way options and a VipCardV2 card,
 * with nested types describing each piece. The tip maps and tip_msg start non-null. price_area and
 * vip_price_area stay null until they are assigned or until defaultInit creates empty Price
 * objects. Inside this class the name PayWay refers to the nested class, not the top-level PayWay
 * constant interface, so BalanceWay.wayList holds nested PayWay entries.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于封装：
 * 1.购物车价格信息
 * 2.vip降低提示语
 * 3.是否有优惠券及各类优惠券的提示语
 * 4.以及一些辅助信息
 */
public class PriceAndPromotion {
    public Price price_area;
    public Price vip_price_area;
    public String sku_over_stock_tip;
    public String add_cart_over_stock_tip;
    public String addon_desc;//附加提示语
    public String non_addon_desc;//不附加提示语
    public String toast;//动态toast提示
    //包邮，金额
    public Map<String, String> cart_all_tips = new HashMap<>();

    /**
     * Same shape as cart_all_tips but for the vip price view; it also starts as an empty map, so
     * lookups need no null check until it is reassigned.
     */
    public Map<String, String> vip_cart_all_tips = new HashMap<>();

    public int have_coupon;

    public String addon_notice;//附加优惠提示语
    public String non_addon_notice;//不附加优惠提示语
    public String charge_alert;//首段显示
    public String charge_notice;//底部显示
    public boolean charge_vip_invalid;
    /**
     * The only private field here, read and written through getCoupon_promotion and
     * setCoupon_promotion.
     */
    private String coupon_promotion;// 选券说明
    public int user_member_type;//1表示普通会员，2表示尊享会员
    //pay way ---------------
    public int make_order_type;//1结算，2去支付
    public BalanceWay balance_way;//新的返回字段
    //代金券提示信息promotions_notice
    public List<Promotion> promotions_notice;
    public List<Promotion> vip_promotions_notice;

    //平台券、会员最优最合理优惠方式的提示
    public String better_promotion_home;//进首页或者订单
    public String trans_all_tips;//储值卡余额提示

    //配送费及VIP卡券
    public boolean show_method_select;
    public int better_balance_type;
    public VipCardV2 vip_card_v2;
    //是否是vip
    public boolean is_vip;

    //是否跳转到首页
    public boolean tips_jump_to_home_page;

    //本地变量
    public static int balance_type_vip = 1;//显示尊享会员标签
    /**
     * Both tag values are static and not final, so a write to either changes it for every
     * instance; they match the balance_type codes used by the nested PayWay.
     */
    public static int balance_type_coupon = 0;//显示优惠卡标签
    /**
     * Starts as an empty string, so it is non-null before any tip is stored.
     */
    public String tip_msg = "";//返回的提示语缓存

    public String getAdd_cart_over_stock_tip() {
        return add_cart_over_stock_tip;
    }

    public void setAdd_cart_over_stock_tip(String add_cart_over_stock_tip) {
        this.add_cart_over_stock_tip = add_cart_over_stock_tip;
    }

    public String getSku_over_stock_tip() {
        return sku_over_stock_tip;
    }

    public void setSku_over_stock_tip(String sku_over_stock_tip) {
        this.sku_over_stock_tip = sku_over_stock_tip;
    }

    public String getCoupon_promotion() {
        return coupon_promotion;
    }

    public void setCoupon_promotion(String coupon_promotion) {
        this.coupon_promotion = coupon_promotion;
    }

    /**
     * One entry of BalanceWay.wayList, pairing a balance_type code with a name.
     */
    public static class PayWay {
        public int balance_type;//balance_type_vip(1) 尊享会员 标签 fcp992 ，balance_type_coupon(0) 会员卡 标签fcp886
        public String name;
    }

    public static class PostFeeStruct {
        /**
         * title : 84元，立减15元，再买3件包邮
         * title_color : 4291409495
         */

        public String title;
        public int title_color;

        /**
         * Returns title_color after passing it through CommonUtils.opaqueColor, leaving the stored
         * field unchanged; title is used as stored.
         */
        public int getFormatTitleColor() {
            return CommonUtils.opaqueColor(title_color);
        }
    }

    public static class Price {

        /**
         * All three ids default to -1, so a Price built by defaultInit carries -1 for each id
         * until real ids are assigned, which keeps it apart from an id of 0.
         */
        public int current_coupon_voucher_id = -1;//代金券ID
        public int current_product_voucher_id = -1;//产品兑换券ID
        public int current_redpacket_id = -1;//平台余额ID
        /**
         * 有效的优惠券数量
         **/
        public int valid_coupon;

        /**
         * 产品售价
         */
        public int products_price;
        /**
         * 运费
         */
        public int post_fee;

        /**
         * 优惠金额
         */
        public int vip_discount_amount;

        public String save_amount_text;
        /**
         * 实付金额
         */
        public int pay_price;

        /**
         * Unlike the outer tip maps this list has no initializer, so it is null until set.
         */
        public List<DisplayList> display_list;

        public PostFeeStruct post_fee_struct;
        public DisplayList pay_price_struct;//实付金额title

        public String post_fee_tips; // 邮费提示
    }

    public static class VipCardV2 {
        public String title;
        public String discount_text;
        public String consign_text;
        public String head_text;
        public String card_doc;
        public int card_id;
        public int checked;
    }

    public static class Promotion {
        public String content_head;
        public String type;
        public String content;
    }

    public static class DiscountInfo {
        public String discountReason;
        public int fee;
    }

    public static class BalanceWay {
        public String content;//新字段提示信息
        public List<PayWay> wayList;
    }

    public interface PromotionType {
        String VOUCHER = "voucher";
        String VIP = "vip";
        String BETTER_BALANCE = "better_balance";
        String VIP_CARD = "vip_card";
        String PROMOTION = "promotion";

    }

    /**
     * Replaces both price blocks with new Price objects and discards any earlier values;
     * afterwards each has ids of -1, zero amounts, and null strings and lists.
     */
    public void defaultInit() {
        price_area = new Price();
        vip_price_area = new Price();
    }

}
