/*
 * Plain data holder for a product payload: the top-level object carries banners, a product list,
 * recommendations, category areas, brands, VIP state and a few URL and text strings, each behind a
 * getter and setter pair that keeps the underscore key names. Nested static classes model the
 * sub-objects: VIP progress, category area layout, gift selection and banner extra parameters.
 * ProductTag also derives its display colours through DisplayUtils. Apart from toString and the
 * tag colours there is no logic, so callers fill the object by JSON binding or by setters and read
 * it back the same way.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.freshmarket.module.base.bean.BannerEntity;
import cn.jaldetor.freshmarket.module.product.common.DisplayUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 总产品
 */
public class JaldeTorProduct {
    public static final String PRODUCT_TAG_PROMOTION = "promotion";
    public static final String PRODUCT_TAG_PROPERTY = "property";
    private List<BannerEntity> banner;
    private List<ProductsEntity> products;
    private VipProgress vip_progress;
    /**
     * Primitive fields default to false and 0 when never set, so an absent value looks the same as
     * an explicit false or zero.
     */
    private boolean is_vip;
    private String tip;
    private List<RecommendProduct> recommends;
    private List<CategoryArea> category_areas;
    private String strict_url;
    private String safe_url;
    private List<Brand> brands;
    private String banner_bg_img;
    private int member_level;

    /**
     * Unlike the fields above, this one is camelCase, so getter-based JSON binding maps it to the
     * key categoryAreaV2 rather than an underscore form.
     */
    private CategoryAreaV2 categoryAreaV2;

    public int getMember_level() {
        return member_level;
    }

    public void setMember_level(int member_level) {
        this.member_level = member_level;
    }

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }

    public List<ProductsEntity> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsEntity> products) {
        this.products = products;
    }

    public VipProgress getVip_progress() {
        return vip_progress;
    }

    public void setVip_progress(VipProgress vip_progress) {
        this.vip_progress = vip_progress;
    }

    public boolean is_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<RecommendProduct> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommendProduct> recommends) {
        this.recommends = recommends;
    }

    public List<CategoryArea> getCategory_areas() {
        return category_areas;
    }

    public void setCategory_areas(List<CategoryArea> category_areas) {
        this.category_areas = category_areas;
    }

    public String getStrict_url() {
        return strict_url;
    }

    public void setStrict_url(String strict_url) {
        this.strict_url = strict_url;
    }

    public String getSafe_url() {
        return safe_url;
    }

    public void setSafe_url(String safe_url) {
        this.safe_url = safe_url;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    public String getBanner_bg_img() {
        return banner_bg_img;
    }

    public void setBanner_bg_img(String banner_bg_img) {
        this.banner_bg_img = banner_bg_img;
    }

    public CategoryAreaV2 getCategoryAreaV2() {
        return categoryAreaV2;
    }

    public void setCategoryAreaV2(CategoryAreaV2 categoryAreaV2) {
        this.categoryAreaV2 = categoryAreaV2;
    }

    @Override
    public String toString() {
        // fastjson builds the string from the public getters, so the whole nested graph is written
        // out, including every product and banner. Null fields are left out under fastjson's
        // default settings.
        return JSON.toJSONString(this);
    }

    /**
     * Holds two order counts and never compares them, so any progress such as 3 of 5 must be
     * worked out by the reader from the two values.
     */
    private static class VipProgress {
        private int vip_order_num;
        private int current_order_num;

        public int getVip_order_num() {
            return vip_order_num;
        }

        public void setVip_order_num(int vip_order_num) {
            this.vip_order_num = vip_order_num;
        }

        public int getCurrent_order_num() {
            return current_order_num;
        }

        public void setCurrent_order_num(int current_order_num) {
            this.current_order_num = current_order_num;
        }
    }

    /**
     * This is the only type here that implements Serializable, so its fields must stay
     * serializable for Java object serialization to keep working. Fields are public, and only the
     * colour has derived accessors.
     */
    public static class ProductTag implements Serializable{
        public String type;
        public String name;
        public String icon;
        public int color;

        /**
         * Passes the stored color to DisplayUtils.argbOpaque on every call; color itself is never
         * changed.
         */
        public int getFormatColor() {
            return DisplayUtils.argbOpaque(color);
        }

        /**
         * Derives the stroke from the same source colour, so fill and stroke both follow the one
         * stored value.
         */
        public int getStrokeColor() {
            return DisplayUtils.toTranslucentColor(color);
        }
    }

    /**
     * The class does not interpret isShow, so its allowed values and meaning come from whoever
     * fills it.
     */
    public static class CategoryAreaV2{
        private String bgImg;
        private int isShow;
        private List<CategoryAreaSecond> lanternArea;
        private List<CategoryAreaSecond> tileArea;

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public List<CategoryAreaSecond> getLanternArea() {
            return lanternArea;
        }

        public void setLanternArea(List<CategoryAreaSecond> lanternArea) {
            this.lanternArea = lanternArea;
        }

        public List<CategoryAreaSecond> getTileArea() {
            return tileArea;
        }

        public void setTileArea(List<CategoryAreaSecond> tileArea) {
            this.tileArea = tileArea;
        }
    }


    /**
     * The setter for checked_status accepts any int, so readers should compare it against
     * UNCHECKED and CHECKED rather than treat it as a boolean.
     */
    public static class GiftCheckedInfo {
        /**
         * 未选中赠品
         */
        public static final int UNCHECKED = 0;

        /**
         * 选中赠品
         */
        public static final int CHECKED = 1;

        /**
         * 当前SKU
         */
        private String originSku;

        /**
         * 选中赠品的状态，0: 未选中赠品，1: 选中赠品
         */
        private int checked_status;

        /**
         * 未选中赠品时，购买的SKU
         */
        private String sku_without_gift;

        /**
         * 未选中赠品时，价格描述
         */
        private String price_text;

        /**
         * originSku is the only camelCase field here, so getter-based binding uses that key while
         * the other fields keep underscores.
         */
        public String getOriginSku() {
            return originSku;
        }

        public void setOriginSku(String originSku) {
            this.originSku = originSku;
        }

        public int getChecked_status() {
            return checked_status;
        }

        public void setChecked_status(int checked_status) {
            this.checked_status = checked_status;
        }

        public String getSku_without_gift() {
            return sku_without_gift;
        }

        public void setSku_without_gift(String sku_without_gift) {
            this.sku_without_gift = sku_without_gift;
        }

        public String getPrice_text() {
            return price_text;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public String getVip_price_text() {
            return vip_price_text;
        }

        public void setVip_price_text(String vip_price_text) {
            this.vip_price_text = vip_price_text;
        }

        /**
         * 会员用户，未选中赠品时，会员价
         */
        private String vip_price_text;
    }

    /**
     * 运营位数据中的 extra_params
     */
    public static class BannerExtraParams {
        /**
         * Banner运营位的额外参数，弹窗推荐/限时特价营销事件的活动内部 ID
         */
        private String event_internal_id;

        /**
         * Banner运营位的额外参数，弹窗推荐的SKU
         */
        private String sku;

        public String getEvent_internal_id() {
            return event_internal_id;
        }

        public void setEvent_internal_id(String event_internal_id) {
            this.event_internal_id = event_internal_id;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }
    }
}
