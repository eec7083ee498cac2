/*
 * Loads hot keywords, search results and typing suggestions, and turns the stored responses into
 * flat lists of cells for a list view. Each load method saves its response in a field and then
 * calls onBegin, so the caller builds cells from inside that callback. buildHotCells reads the
 * hot-keyword response and the saved search history. buildSearchCells reads the last search
 * response and keyword. Both builders stamp tracking data onto each product bean and send a
 * page_view event listing the product SKUs.
 */
package cn.jaldetor.freshmarket.module.product.model;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.UserPrefsCache;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.NormalProductBean;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApiManager;
import cn.jaldetor.freshmarket.module.product.search.bean.HotBean;
import cn.jaldetor.freshmarket.module.product.search.bean.RecommendSearchHotBeans;
import cn.jaldetor.freshmarket.module.product.search.bean.SearchBeans;
import cn.jaldetor.freshmarket.module.product.search.bean.SearchProducts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchModel extends MVPModel {
    /**
     * Rebuilt from scratch on every buildHotCells call; searchCells is rebuilt the same way by
     * buildSearchCells.
     */
    private List<BaseCellBean> cells;
    private List<BaseCellBean> searchCells;
    /**
     * Set by searchProduct before its request is sent. buildSearchCells later copies it into each
     * product bean and into the tracking event.
     */
    private String keyword;

    /**
     * Each of these three holds the last successful response of its load method and stays null
     * until that load succeeds.
     */
    private RecommendSearchHotBeans hotBeans;
    private SearchProducts searchProducts;
    private SearchBeans suggestBeans;

    /**
     * The response is stored in hotBeans before onBegin fires, so the callback can call
     * buildHotCells on it. Errors reach onFailure with the server code and message.
     */
    public void loadHotKeywords(final IModel.ModelCallback callback){
        subscribeWithLifecycle(ProductApiManager.getProductApi().requestSearchHotKeyProduct(), new BaseResponseCallback<RecommendSearchHotBeans>() {
            @Override
            public void onSuccess(RecommendSearchHotBeans data) {
                hotBeans = data;
                callback.onBegin();
            }
            @Override
            public void onResult(int rspcode, String msg) {
                callback.onFailure(rspcode, msg);
            }
        }, callback.getLifecycle());
    }

    /**
     * The key is sent as the name parameter and also kept as keyword for buildSearchCells.
     */
    public void searchProduct(final IModel.ModelCallback callback, String key){
        Map<String,String> param=new HashMap<>();
        param.put("name", key);
        keyword = key;
        subscribeWithLifecycle(ProductApiManager.getProductApi().requestSearchProduct(param), new BaseResponseCallback<SearchProducts>() {
            @Override
            public void onSuccess(SearchProducts data) {
                searchProducts = data;
                callback.onBegin();
            }
            @Override
            public void onResult(int rspcode, String msg) {
                callback.onFailure(rspcode, msg);
            }
        }, callback.getLifecycle());
        // Runs right after subscribing, so the key enters the history whether or not the search
        // later succeeds.
        UserPrefsCache.addSearchHistory(key);
    }


    /** Hints for the text typed so far; read them with getSuggestItems after onBegin. */
    public void searchSuggest(final IModel.ModelCallback callback, String key){
        Map<String,String> param=new HashMap<>();
        param.put("name", key);
        subscribeWithLifecycle(ProductApiManager.getProductApi().requestSearchSuggest(param), new BaseResponseCallback<SearchBeans>() {
            @Override
            public void onSuccess(SearchBeans data) {
                suggestBeans = data;
                callback.onBegin();
            }
            @Override
            public void onResult(int rspcode, String msg) {
                callback.onFailure(rspcode, msg);
            }
        }, callback.getLifecycle());
    }

    /**
     * Call only after searchSuggest has reached onBegin; suggestBeans is null until then.
     */
    public List<SearchBeans.SearchSuggestItem> getSuggestItems() {
        return suggestBeans.suggest;
    }

    /**
     * Cells come out in this order: a type 11 hot-words cell, a type 12 history cell, then a type
     * 13 header followed by the recommended products, and each part is present only when its data
     * is non-empty. The tracking call reads hotBeans.recommendRequestId directly, so hotBeans must
     * have been loaded first.
     */
    public List<BaseCellBean> buildHotCells() {
        List<String> recommendProductSkus=new ArrayList<>();
        List<String> history = UserPrefsCache.getSearchHistory();
        cells=new ArrayList<>();
        if(hotBeans != null) {
            if (!StringUtils.isEmptyCollection(hotBeans.recommendProducts)){
                // Each recommended product is cast to NormalProductBean and given the response's
                // request id and its index in the list. For example, the third product gets
                // position 2, and its SKU is collected for the tracking event.
                for (int i= 0;i<hotBeans.recommendProducts.size();i++) {
                    BaseCellBean product=hotBeans.recommendProducts.get(i);
                    ((NormalProductBean) product).recommendRequestId = hotBeans.recommendRequestId;
                    ((NormalProductBean) product).setPosInProductList(i);
                    recommendProductSkus.add(((NormalProductBean) product).getNormalProducts().getSku());
                }
            }
            if (!StringUtils.isEmptyCollection(hotBeans.hotWords)) {
                HotBean hot = new HotBean();
                // A fresh HotBean's list is cleared only if it already holds words. The next step
                // then replaces the list with the response's own list object, so that list is
                // shared rather than copied.
                if (!StringUtils.isEmptyCollection(hot.hotWords)) {
                    hot.hotWords.clear();
                }
                hot.hotWords = hotBeans.hotWords;
                hot.title = "热门搜索";
                hot.setCellType(11);
                cells.add(hot);
            }
        }

        if (!StringUtils.isEmptyCollection(history)) {
            HotBean his = new HotBean();
            // At most seven history entries are shown. With ten entries, subList keeps the first
            // seven, in the order getSearchHistory returns them.
            if(history.size() > 7)
                history = history.subList(0, 7);
            his.hotWords = history;
            his.title = "历史搜索";
            his.setCellType(12);
            cells.add(his);
        }

        // The beans added here are the same objects stamped in the first loop, so they already
        // carry their request id and position.
        if(hotBeans != null && !StringUtils.isEmptyCollection(hotBeans.recommendProducts)){
                HotBean recommend=new HotBean();
                recommend.title="推荐商品";
                recommend.setCellType(13);
                cells.add(recommend);
            cells.addAll(hotBeans.recommendProducts);
        }
        // Sends the SKUs collected above, which is an empty list when there are no
        // recommendations, together with the recommend request id.
        StatisticsManager.trackEvent("page_view",
                "recommend_product_list",
                recommendProductSkus, "recommend_request_id",hotBeans.recommendRequestId);
        return cells;
    }

    /**
     * Search results and recommendations are numbered separately, each starting at position 0.
     * Search beans get isRecommend false and the search request id; recommended beans get true and
     * the recommend request id. Both get the current keyword. The tracking call at the end reads
     * searchProducts directly, so searchProduct must have succeeded first.
     */
    public List<BaseCellBean> buildSearchCells() {
        searchCells = new ArrayList<>();
        List<String> searchProductSkus=new ArrayList<>();
        List<String> recommendProductSkus=new ArrayList<>();
        if(searchProducts != null) {
            if (!StringUtils.isEmptyCollection(searchProducts.searchProducts)){
                for (int i= 0;i<searchProducts.searchProducts.size();i++) {
                    BaseCellBean product=searchProducts.searchProducts.get(i);
                    ((NormalProductBean)product).searchRequestId=searchProducts.searchRequestId;
                    ((NormalProductBean) product).isRecommend = false;
                    ((NormalProductBean) product).keyWord = keyword;
                    ((NormalProductBean) product).setPosInProductList(i);
                    searchProductSkus.add(((NormalProductBean) product).getNormalProducts().getSku());
                }
            }
            if (!StringUtils.isEmptyCollection(searchProducts.recommendProducts)) {
                for (int i= 0;i<searchProducts.recommendProducts.size();i++) {
                    BaseCellBean product=searchProducts.recommendProducts.get(i) ;
                    ((NormalProductBean) product).recommendRequestId = searchProducts.recommendRequestId;
                    ((NormalProductBean) product).isRecommend = true;
                    ((NormalProductBean) product).keyWord = keyword;
                    ((NormalProductBean) product).setPosInProductList(i);
                    recommendProductSkus.add(((NormalProductBean) product).getNormalProducts().getSku());
                }
            }
        }

        if (searchProducts != null && !StringUtils.isEmptyCollection(searchProducts.searchProducts)) {
            searchCells.addAll(searchProducts.searchProducts);
        } else {
            // A type 15 cell stands in when there is no response or it has no results. For
            // example, zero results with three recommendations gives: the type 15 cell, a type 13
            // header, then three products.
            HotBean if404 = new HotBean();
            if404.setCellType(15);
            searchCells.add(if404);
        }

        // Recommendations follow the results under a type 13 header, the same layout that
        // buildHotCells uses.
        if (searchProducts != null && !StringUtils.isEmptyCollection(searchProducts.recommendProducts)) {
            HotBean recommend=new HotBean();
            recommend.title="推荐商品";
            recommend.setCellType(13);
            searchCells.add(recommend);
            searchCells.addAll(searchProducts.recommendProducts);
        }
        // Sends the keyword, both SKU lists and both request ids in one page_view event.
        StatisticsManager.trackEvent("page_view",
                "keyword", keyword,
                "search_product_list", searchProductSkus,
                "recommend_product_list", recommendProductSkus,
                "recommend_request_id",searchProducts.recommendRequestId,
                "search_request_id",searchProducts.searchRequestId);
        return searchCells;
    }
}
