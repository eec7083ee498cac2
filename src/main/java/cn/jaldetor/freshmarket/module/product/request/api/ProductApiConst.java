/*
 * Endpoint paths for ProductApi, held as interface fields so they are implicitly public static
 * final compile-time constants usable inside Retrofit annotations. URL_GET_SECOND_CATEGORY,
 * URL_GET_GROUP_SECOND_CATEGORY and HOME_PAGE_CATEGORY_LIST hold the same path. As a result,
 * getCategoryList (no body) and requestSecondCategory (map body) reach one endpoint and decode
 * into different beans.
 */
package cn.jaldetor.freshmarket.module.product.request.api;

public interface ProductApiConst {

    /**
     * Paths without a leading slash, like this one, resolve below the path of the Retrofit base
     * URL.
     */
    String WAKE_REFRESH = "as/home/app/wake";

    /**
     * 商品详情页接口
     */
    String URL_PRODUCT_DETAIL = "co/shop/productDetail";
    //搜索联想
    String URL_GET_SERACH_SUGGEST = "search/hint";

    /**
     * 搜索关键词
     */
    String URL_GET_SERACH_HOT_KEY = "co/shop/search/hotWordList";


    /**
     * 获取搜索结果
     */
    String URL_GET_SERACH_RES = "co/shop/search/list";

    /**
     * 活动优惠
     */
    String URL_GET_PREFERENTAIL = "as/item/promotionInfo";

    /**
     * 领取优惠券
     */
    String URL_GET_VOUCHER = "as/item/updateReceiveVoucher";

    /**
     * 全国秒杀
     */
    String URL_GET_SECKILL_TIME = "co/shop/seckill/matchList";

    /**
     * 全国秒杀商品
     */
    String URL_GET_SECKILL_PRODUCT = "co/shop/seckill/productList";

    /**
     * 二级分类
     */
    String URL_GET_SECOND_CATEGORY = "co/shop/category/productSecondCategoryList";

    /**
     *  首页秒杀商品
     */
    String URL_GET_HOME_SECKILL_PRODUCT = "co/shop/home/seckillProductList";

    /**
     * 拼团商品二级分类
     */
    String URL_GET_GROUP_SECOND_CATEGORY="co/shop/category/productSecondCategoryList";


    /**
     * 二级分类商品页接口地址
     */
    String PRODUCT_PAGE = "co/shop/category/productCategoryInfoList";

    /**
     * 一级分类列表
     */
    String HOME_PAGE_CATEGORY_LIST = "co/shop/category/productSecondCategoryList";

    /**
     * 一级分类商品页接口地址
     */
    String PRODUCT_HOME_PAGE = "co/shop/home/homeBaseProductInfo";

    //推荐商品
    String URL_GET_RECOMMEND_PRODUCT_INFO = "co/shop/recommendProducts";


    /** 拼团模块 **/
    String GROUP_PRODUCT_PAGE = "co/shop/groupBuy/productList";

    /**
     * These group-buy paths start with a slash, so Retrofit keeps only the host of the base URL;
     * ProductApi appends "#oldURL" to each.
     */
    String URL_GROUP_OPEN = "/as/pintuan/api/group/open/v1";
    String URL_GROUP_JOIN = "/as/pintuan/api/group/join/v1";
    String URL_GROUP_INFO = "/as/pintuan/api/group/info/pinpin/v1";
    String URL_MY_GROUP = "/as/pintuan/api/group/myGroup/v1";
    String URL_GROUP_PROMOTION = "/as/pintuan/api/group/open/promotion/v1";
}
