/*
 * Builds analytics events for the product detail page, the home product list, the mall channel
 * page and group buying. Each method hands StatisticsManager.trackEvent an event name, a page name
 * and, in most cases, a parameter map built freshly for that call. A single lazily created
 * instance is reached through getInstance. Apart from two page-name fields it keeps no state, so
 * calls can come in any order. The WithSource methods turn an origin string into the page name and
 * share fillCommonParams to add the optional product type, delivery type, channel and group keys.
 */
package cn.jaldetor.freshmarket.module.product.statistics;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.basiclib.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
  * 文件：ProductStatistics
  * "商品详情页"运营数据统计
 */

public class ProductStatistics {
    /**
     * Created on the first getInstance call. The second null check inside the lock stops a thread
     * that waited for the lock from creating another instance.
     */
    private static ProductStatistics mInstance;
    private ProductStatistics(){}
    public static ProductStatistics getInstance(){
        if (mInstance == null){
            synchronized (ProductStatistics.class){
                if (mInstance == null){
                    mInstance = new ProductStatistics();
                }
            }
        }
        return  mInstance;
    }

    /**
     * Page names passed as the second argument of trackEvent: "product" for detail-page events and
     * "home" for the product-list section.
     */
    private String pageProduct = "product";
    private String pageHome = "home";

    // 1 商品详情页_推荐栏位曝光：多个商品一起
    public void trackExposureProduct(String recommend_request_id, List<String> skuIds, List<Integer> posList, List<String> productTypeList){
        // The sku, position and product type lists are each stored as one whole value, not as one
        // entry per product.
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("module", "recommend");//模块
        maps.put("pos", posList);//顺序(从1开始)
        maps.put("sku", skuIds);//商品id
        maps.put("recommend_request_id", recommend_request_id);//requestId
        maps.put("product_type", productTypeList);//商品类型
        StatisticsManager.trackEvent("exposure_product", pageProduct, maps);
    }

    // 4 推荐商品加购：传送skuId
    public void trackAddCart(String skuId, int pos, String recommendId, String productType){
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("action", "add");
        maps.put("pos", pos);
        maps.put("sku", skuId);
        maps.put("module", "recommend");
        maps.put("recommend_request_id", recommendId);
        maps.put("product_type", productType);
        StatisticsManager.trackEvent("add_cart", pageProduct, maps);
    }

    // 8 点击相关商品
    public void trackClickProduct(String skuId, int pos, String recommendId, String productType){
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("pos", pos);
        maps.put("sku", skuId);
        maps.put("module", "recommend");
        maps.put("recommend_request_id", recommendId);
        maps.put("product_type", productType);
        StatisticsManager.trackEvent("click_product", pageProduct, maps);
    }

    // 8 1 商品详情页_分享点击：传skuID
    public void trackClickShare(String skuId){
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("sku", skuId);
        StatisticsManager.trackEvent("click_share", pageProduct, maps);
    }

    /******* =====================商品列表======================= *******/

    // 1 页面浏览
    public void trackPageView(){
        // Page views carry no parameters, so a null map is passed instead of an empty one.
        StatisticsManager.trackEvent("page_view", pageHome, null);
    }

    // 2 搜索点击：搜索框点击
    public void trackClickEnterSearch(String searchWord){
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("keyword", searchWord);
        StatisticsManager.trackEvent("click_enterSearch", pageHome, maps);
    }

    // 4 广告栏位点击
    public void trackClickAdBanner(int pos){
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("pos", pos);
        StatisticsManager.trackEvent("click_ad_banner", pageHome, maps);
    }

    // 5 广告栏位点击
    public void trackClickAdBigDiamond(int pos){
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("pos", pos);
        StatisticsManager.trackEvent("click_ad_bigDiamond", pageHome, maps);
    }

    // 6 广告栏位点击
    public void trackClickAdDiamond(int pos, int section){
        // 总数超过10个时按两行排列换算位置：偶数位置排在前5位，奇数位置排在后5位
        if (section > 10 && pos < 10){
            // Worked example with section 12: pos 4 becomes 2, pos 5 becomes 5/2+5 = 7, pos 0
            // stays 0, and pos 9 becomes 9. Together, 0 to 9 map onto 0 to 9 with no repeats. When
            // section is 10 or less, or pos is 10 or more, pos is sent unchanged.
            if (pos % 2 == 0){
                pos = pos / 2;
            }else {
                pos = pos / 2 + 5;
            }
        }

        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("pos", pos);
        StatisticsManager.trackEvent("click_ad_diamond", pageHome, maps);
    }

    // 7 广告栏位点击
    public void trackClickAdBrand(int pos){
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("pos", pos);
        StatisticsManager.trackEvent("click_ad_brand", pageHome, maps);
    }

    // 8 点击更多：传当前产品类型：0，1，2
    public void trackClickMore(int productType){
        Map<String,Object> maps = new HashMap<String, Object>();
        // The numeric type is sent as a name, for example 1 becomes "sec_kill".
        maps.put("product_type", productTypeName(productType));
        StatisticsManager.trackEvent("click_more", pageHome, maps);
    }

    // 9 频道切换点击：传入商品类型和二级频道：0，1，2
    public void trackSwitchChannelByType(int productType, String productModeId){
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("product_type", productTypeName(productType));
        maps.put("second_channel", productModeId);
        StatisticsManager.trackEvent("click_switchChannel", pageHome, maps);
    }

    // 9 频道切换点击：传入商品类型和二级频道：0，1，2
    public void trackSwitchChannelFromChannel(int productType, String productModeId){
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("product_type", productTypeName(productType));
        maps.put("second_channel", productModeId);
        // This is the same event as trackSwitchChannelByType; only the page name differs,
        // "channel" instead of "home".
        StatisticsManager.trackEvent("click_switchChannel", "channel", maps);
    }

    /**
     * Only 1 and 2 have their own names. 0, negative values and any other number all give
     * "normal".
     */
    private String productTypeName(int type){
        String typeName = "normal";
        if (type == 1){
            typeName = "sec_kill";
        }else if (type == 2){
            typeName = "group_purchase";
        }
        return typeName;
    }


    /******* ======================= 统计-商城频道页 ========================*******/
    // 1 商品点击
    public void trackClickProductWithSource( String origin,String channel,String skuId, int pos, String productType,int deliverType,String groupId){
        // "from_home" gives page "home" and "from_second_category" gives "channel". Any other
        // origin, including null, gives an empty page name, because equals is called on the
        // literal. The three other WithSource methods derive the page the same way.
        String module = "from_home".equals(origin) ? "home" : ("from_second_category".equals(origin) ? "channel" : "");

        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("sku", skuId);
        maps.put("pos", pos);
        fillCommonParams(maps,productType,deliverType,channel,groupId);
        StatisticsManager.trackEvent("click_product", module, maps);
    }

    // 2 分享商品点击
    public void trackClickShareWithSource( String origin,String channel,String skuId, int pos, String productType,int deliverType,String groupId){
        String module = "from_home".equals(origin) ? "home" : ("from_second_category".equals(origin) ? "channel" : "");

        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("sku", skuId);
        maps.put("pos", pos);
        fillCommonParams(maps,productType,deliverType,channel,groupId);
        StatisticsManager.trackEvent("click_share", module, maps);
    }

    // 3 加购点击
    public void trackAddCartWithSource( String origin,String channel,String skuId, int pos, String productType,int deliverType,String groupId){
        String module = "from_home".equals(origin) ? "home" : ("from_second_category".equals(origin) ? "channel" : "");

        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("sku", skuId);
        maps.put("pos", pos);
        // Only the add-to-cart event carries action "add" on top of the common parameters.
        maps.put("action","add");
        fillCommonParams(maps,productType,deliverType,channel,groupId);
        StatisticsManager.trackEvent("add_cart", module, maps);
    }

    // 4 分组点击
    public void trackClickGroupWithSource(String origin,String channel,String skuId, int pos, String productType,int deliverType,String groupId){
        String module = "from_home".equals(origin) ? "home" : ("from_second_category".equals(origin) ? "channel" : "");

        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("sku", skuId);
        maps.put("pos", pos);
        fillCommonParams(maps,productType,deliverType,channel,groupId);
        StatisticsManager.trackEvent("click_group", module, maps);
    }

    /**
     * 填充公共参数：商品类型、投递方式、频道、二级频道
     * @param maps
     * @param productType 商品类型，为空时不传
     * @param deliverType 行业区分产品投递方式
     */
    private void fillCommonParams(Map<String,Object> maps,String productType,int deliverType,String channel,String groupId){
        // 商品类型
        if (!StringUtils.isEmptyString(productType)){
            // A non-empty type overwrites any product_type already in maps, and an empty one
            // leaves it as it is.
            maps.put("product_type",productType);
        }
        // 投递方式，投递方式可能为空
        if (1 == deliverType){
            // 1 gives "jsd" and 2 gives "qgs". For 0 or any other value, for example 3, no
            // deliver_type key is sent.
            maps.put("deliver_type","jsd");
        }else if (2 == deliverType){
            maps.put("deliver_type","qgs");
        }

        if (!StringUtils.isEmptyString(channel)){
            maps.put("channel",channel);
        }

        // Unlike the keys above, second_channel is always put, even when groupId is null or empty,
        // since HashMap accepts null values.
        maps.put("second_channel",groupId);

    }

    // 5 商品曝光
    public void trackExposureProductList(String origin, int deliverType,List<String> skuList, List<String> posList,List<String> productTypeList,String channel,String groupId){
        // Nothing is tracked when the sku list is empty.
        if (!StringUtils.isEmptyCollection(skuList)) {
            Map<String,Object> maps = new HashMap<String, Object>();
            maps.put("product_type", productTypeList);
            maps.put("sku", skuList);
            maps.put("pos", posList);
            // An empty product type is passed, so the product_type list stored above is the one
            // kept.
            fillCommonParams(maps,"",deliverType,channel,groupId);
            StatisticsManager.trackEvent("exposure_product", "channel", maps);
        }
    }

    // 6 页面浏览
    public void trackChannelPageView(){
        StatisticsManager.trackEvent("page_view", "channel", null);
    }

    // 7 频道切换点击
    public void trackSwitchChannel(String channel,String groupId){
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("channel", channel);
        maps.put("second_channel", groupId);
        // Both values are stored even when empty, unlike the checks in fillCommonParams.
        StatisticsManager.trackEvent("click_switchChannel", "channel", maps);
    }

    /******* ======================= 多人拼团统计使用 ========================*******/

    // 1 分享点击
    public void trackClickShareGroup(String skuId){
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("sku", skuId);
        // The literal "product" has the same value as pageProduct.
        StatisticsManager.trackEvent("click_shareGroup", "product", maps);
    }

    // 2 参团点击
    public void trackClickJoinGroup(String skuId){
        Map<String,Object> maps = new HashMap<String, Object>();
        maps.put("sku", skuId);
        StatisticsManager.trackEvent("click_joinGroup", "product", maps);
    }
}
