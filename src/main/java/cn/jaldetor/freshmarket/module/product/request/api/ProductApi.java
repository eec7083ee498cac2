/*
 * Retrofit declaration of the product module's HTTP calls; ProductApiManager builds the
 * implementation, and each method returns an RxJava Observable that sends its request only when
 * subscribed. Every method carries @ResponseKeys(dataKey = "data"), and its return type is the
 * type the response's data entry is converted into. groupInfo is the exception that yields a raw
 * JSONObject. Most calls are POSTs with a request-param object or string map as body. groupInfo
 * and myGroup are GETs built from query parameters. The five group-buy paths begin with a slash,
 * so Retrofit keeps only the host of the base URL for them, and "#oldURL" is appended to each.
 */
package cn.jaldetor.freshmarket.module.product.request.api;

import cn.jaldetor.freshmarket.module.product.bean.CategoryListBean;
import cn.jaldetor.freshmarket.module.product.bean.ForceRefreshBean;
import cn.jaldetor.freshmarket.module.product.bean.HomePageProductBean;
import cn.jaldetor.freshmarket.module.product.bean.NationWideSeckillBean;
import cn.jaldetor.freshmarket.module.product.bean.PerefrentailGetResult;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetailBean;
import cn.jaldetor.freshmarket.module.product.bean.PromotionInfo;
import cn.jaldetor.freshmarket.module.product.bean.RecommendProductsBean;
import cn.jaldetor.freshmarket.module.product.bean.SecondCategoryListBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupBuyBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupNoBean;
import cn.jaldetor.freshmarket.module.product.request.ForceRefreshRequestParam;
import cn.jaldetor.freshmarket.module.product.request.GetPreferentailRequestParam;
import cn.jaldetor.freshmarket.module.product.request.PreferentailRequstParam;
import cn.jaldetor.freshmarket.module.product.request.ProductRequestParam;
import cn.jaldetor.freshmarket.module.product.search.bean.RecommendSearchHotBeans;
import cn.jaldetor.freshmarket.module.product.search.bean.SearchBeans;
import cn.jaldetor.freshmarket.module.product.search.bean.SearchProducts;
import cn.jaldetor.freshmarket.module.product.seckill.bean.HomeSecKillProductBean;
import cn.jaldetor.freshmarket.module.product.seckill.bean.SeckillProductBean;
import cn.jaldetor.lib.annotation.ResponseKeys;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 商品模块 API 整理
 */

public interface ProductApi {

    /**
     * Posts a ForceRefreshRequestParam, so the body holds its single categoryRefreshTime value, to
     * the wake refresh path, and converts the reply's data entry into a ForceRefreshBean. As with
     * every call here, the request is sent when the Observable is subscribed, and subscribing
     * again sends it again.
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.WAKE_REFRESH)
    Observable<ForceRefreshBean> forceRefresh(@Body ForceRefreshRequestParam refreshRequestParam);

    /**
     * Takes a Map<String, Object> body, while every other map-based call below takes Map<String,
     * String>, so values need not be strings here. With map bodies the field names are chosen by
     * callers and not checked by this interface. By contrast, getProductPage, getProductHomePage
     * and getGroupProductPage share the typed ProductRequestParam body and the HomePageProductBean
     * result, differing only in path.
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GET_RECOMMEND_PRODUCT_INFO)
    Observable<RecommendProductsBean> requestRecommendProducts(@Body Map<String, Object> data);

    /**
     * 获取商品搜索的数据集合
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GET_SERACH_RES)
    Observable<SearchProducts> requestSearchProduct(
            @Body Map<String, String> params
    );

    /**
     * 搜索联想词
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GET_SERACH_SUGGEST)
    Observable<SearchBeans> requestSearchSuggest(
            @Body Map<String, String> params
    );

    /**
     * 获取搜索热词
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GET_SERACH_HOT_KEY)
    Observable<RecommendSearchHotBeans> requestSearchHotKeyProduct();

    /**
     * 全国秒杀活动
     *
     * @return 全国秒杀活动
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GET_SECKILL_TIME)
    Observable<NationWideSeckillBean.SecKillInfoBean> requestSeckillTimeList();

    /**
     * 全国秒杀商品
     *
     * @return 显示秒杀商品列表
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GET_SECKILL_PRODUCT)
    Observable<SeckillProductBean> requestSecKillProduct(
            @Body Map<String, String> param
    );

    /**
     * 首页秒杀商品
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GET_HOME_SECKILL_PRODUCT)
    Observable<HomeSecKillProductBean> requestHomeSecKillProduct(
            @Body Map<String, String> param
    );


    /**
     * 获取商品分类列表
     *
     * @return 商品分类列表
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.HOME_PAGE_CATEGORY_LIST)
    Observable<CategoryListBean> getCategoryList();

    /**
     * 获取二级分类
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GET_SECOND_CATEGORY)
    Observable<SecondCategoryListBean> requestSecondCategory(
            @Body Map<String, String> param
    );

    /**
     * 获取优惠信息接口
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GET_PREFERENTAIL)
    Observable<PromotionInfo> getPrefrentail(@Body PreferentailRequstParam param);

    /**
     * 领取优惠券
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GET_VOUCHER)
    Observable<PerefrentailGetResult> getVoucher(@Body GetPreferentailRequestParam param);

    /**
     * 获取商品详情
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_PRODUCT_DETAIL)
    Observable<ProductDetailBean> getProductDetail(@Body Map<String, String> param);

    /**
     * 商品二级分类页面
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.PRODUCT_PAGE)
    Observable<HomePageProductBean> getProductPage(@Body ProductRequestParam data);

    /**
     * 商品一级分类列表
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.PRODUCT_HOME_PAGE)
    Observable<HomePageProductBean> getProductHomePage(@Body ProductRequestParam data);

    /**
     * 团商品一级分类列表
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.GROUP_PRODUCT_PAGE)
    Observable<HomePageProductBean> getGroupProductPage(@Body ProductRequestParam productRequestParam);

    /**
     * 发起拼团
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GROUP_OPEN + "#oldURL")
    Observable<GroupNoBean> openGroup(@Body Map<String, String> params);

    /**
     * 拼团详情
     */
    @ResponseKeys(dataKey = "data")
    @GET(ProductApiConst.URL_GROUP_INFO + "#oldURL")
    Observable<JSONObject> groupInfo(@Query("groupNo") String groupNo,
                            @Query("groupOrderNo") String groupOrderNo,
                            @Query("asOrderNo") String asOrderNo);

    /**
     * 我的拼团
     */
    @ResponseKeys(dataKey = "data")
    @GET(ProductApiConst.URL_MY_GROUP + "#oldURL")
    Observable<GroupBuyBean> myGroup(@Query("groupStatus") int groupStatus,
                            @Query("pageNo") int pageNo,
                            @Query("pageSize") int pageSize);

    /**
     * 参团购买
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GROUP_JOIN + "#oldURL")
    Observable<GroupNoBean> join(@Body Map<String, String> params);

    /**
     * 促销团发起拼团购买
     */
    @ResponseKeys(dataKey = "data")
    @POST(ProductApiConst.URL_GROUP_PROMOTION + "#oldURL")
    Observable<GroupNoBean> promotionGroup(@Body Map<String, String> params);
}
