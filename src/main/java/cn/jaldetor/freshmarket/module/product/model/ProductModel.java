/*
 * Loads a category's product shelf page by page and keeps the growing cell list the screen shows.
 * Each request goes to the grouped or the plain endpoint depending on groupMode, and follow-up
 * loads carry paging state from the last response. Before the observer runs, a map step numbers
 * product items and drops second-group headers whose id was already seen. The observer then either
 * replaces the list (first page or forced refresh) or appends to it, and records where special
 * cells sit. The dedup set lasts across pages until a refresh or forced refresh clears it.
 */
package cn.jaldetor.freshmarket.module.product.model;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.HomePageProductBean;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductListItem;
import cn.jaldetor.freshmarket.module.product.request.ProductRequestParam;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApiManager;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 商品数据模型
 *
 */
public class ProductModel extends MVPModel {

    private int groupMode ; // 为1时请求分组商品页
    private HomePageProductBean productBean; // 最近一次加载的页面数据
    private List<BaseCellBean> cellList; // 商品分组数据集合
    private int atomIndex = -1; // SmallAtom Cell的索引
    private int normalIndex = -1; // 第一个普通商品Cell在首页商品数据的索引

    /**
     * Second-group ids already shown, shared across pages so that a header repeated on a later
     * page is removed; only clearDedupState empties it.
     */
    private Set<String> secondGroupIds;
    private List<String> cellNames;

    /**
     * 处理刷新后的商品数据
     */
    private Function refreshFunction = new Function() {
        @Override
        public HomePageProductBean apply(Object o) throws Exception {
            return refreshPage((HomePageProductBean)o);
        }

        // The dedup set and indexes are emptied before the first page is processed, so headers
        // seen before the refresh may appear again.
        public HomePageProductBean refreshPage(HomePageProductBean data) throws Exception {
            clearDedupState();
            resetIndexes();
            processCells(data);
            return data;
        }
    };

    private Function loadMoreFunction = new Function() {
        @Override
        public HomePageProductBean apply(Object o) throws Exception {
            return loadMorePage((HomePageProductBean) o);
        }

        public HomePageProductBean loadMorePage(HomePageProductBean data) throws Exception {
            // Only a forced refresh clears dedup state; a normal next page is checked against
            // every header id seen so far.
            if (data.forceRefresh()) {
                // 强制更新列表
                clearDedupState();
                resetIndexes();
            }
            processCells(data);
            return data;
        }
    };

    public ProductModel() {
        cellList = new ArrayList<>();
        cellNames = new ArrayList<>();
        secondGroupIds = new HashSet<>();
    }

    public void setGroupMode(int mode) {
        groupMode = mode;
    }

    /**
     * 加载第一页商品数据
     * @param categoryCode 类目编码
     * @param groupId 二级分组id
     * @param callback 数据模型回调
     */
    public void loadProductPage(String categoryCode, String groupId, int isHome, final IModel.ModelCallback callback) {

        BaseResponseCallback<HomePageProductBean> observer = new BaseResponseCallback<HomePageProductBean>() {
            @Override
            public void onResult(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(HomePageProductBean data) {
                // A null body becomes failure -1 and leaves the current list and paging state
                // untouched.
                if (data == null) {
                    String custom = "解析返回的对象为空";
                    callback.onFailure(-1, custom);
                    return;
                }
                setPage(data, true);
                callback.onBegin();
            }

            @Override
            public void onStart() {
                callback.onFinish();
            }
        };
        // groupMode 1 selects the grouped endpoint; any other value, including the default 0, uses
        // the plain one. Both paths run refreshFunction.
        subscribeWithLifecycle(groupMode != 1
                ? ProductApiManager.getProductApi()
                    .getProductPage(buildRequestParam(categoryCode, groupId, true, isHome))
                    .map(refreshFunction)
                : ProductApiManager.getProductApi()
                    .getGroupProductPage(buildRequestParam(categoryCode, groupId, true, isHome))
                    .map(refreshFunction),
                observer, callback.getLifecycle());
    }

    public void loadMoreProducts(String categoryCode, String groupId, int isHome, final IModel.ModelCallback callback) {

        BaseResponseCallback<HomePageProductBean> observer = new BaseResponseCallback<HomePageProductBean>() {
            @Override
            public void onResult(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(HomePageProductBean data) {
                if (data == null) {
                    String custom = "加载货架时，解析返回的数据对象为空";
                    callback.onFailure(-1, custom);
                    return;
                }
                // A forced refresh replaces the list; otherwise the page is appended, which
                // matches the reset loadMoreFunction did in the map step.
                setPage(data, data.forceRefresh());
                callback.onBegin();
            }

            @Override
            public void onStart() {
                callback.onFinish();
            }
        };
        // firstPage false makes buildRequestParam send the last response's version, product index
        // and page type, unless no page has been loaded yet.
        subscribeWithLifecycle(groupMode != 1
                ? ProductApiManager.getProductApi()
                    .getProductPage(buildRequestParam(categoryCode, groupId, false, isHome))
                    .map(loadMoreFunction)
                : ProductApiManager.getProductApi()
                    .getGroupProductPage(buildRequestParam(categoryCode, groupId, false, isHome))
                    .map(loadMoreFunction),
                observer, callback.getLifecycle());
    }

    public int getCellCount() {
        return StringUtils.isEmptyCollection(cellList) ? 0 : cellList.size();
    }

    /**
     * 商品分组数据
     */
    public List<BaseCellBean> getCellList() {
        return cellList;
    }

    /**
     * Counts only the latest response's cells after filtering, unlike getCellCount, which counts
     * the whole accumulated list.
     */
    public int getPageCellCount() {
        if (productBean == null || StringUtils.isEmptyCollection(productBean.getCellList())) {
            return 0;
        }
        return productBean.getCellList().size();
    }

    public boolean hasCells() {
        return !StringUtils.isEmptyCollection(cellList);
    }

    /**
     * A lastProductIndex of -1 in the latest response means there is no further page; this returns
     * false before any load.
     */
    public boolean hasMore() {
        return productBean != null && productBean.getLastProductIndex() != -1;
    }

    public boolean isForceRefresh() {
        return productBean == null ? false : productBean.forceRefresh();
    }

    /**清除商品分组数据的缓存 */
    private void clearDedupState() {
        cellNames.clear();
        secondGroupIds.clear();
    }

    /**
     * Edits the response list in place before it is stored or appended.
     */
    private void processCells(HomePageProductBean data) {
        if (StringUtils.isEmptyCollection(data.getCellList())) {
            return;
        }
        Iterator<BaseCellBean> iterator = data.getCellList().iterator();
        cellNames = new ArrayList<>();
        BaseCellBean cellBean;
        // Restarts at 0 for every page, so after a load-more, positions count from 0 again within
        // that page.
        int productIndex = 0; // 普通商品index
        while (iterator.hasNext()) {
            cellBean = iterator.next();
            if (cellBean == null) {
                continue;
            }
            // Product items are numbered before any cell-type check, so they are never treated as
            // group headers.
            if (cellBean instanceof ProductListItem) { // 普通商品
                ((ProductListItem) cellBean).setPosInProductList(productIndex);
                productIndex++;
                continue;
            } else if (4 == cellBean.getCellType() // 二级分组
                    && !StringUtils.isEmptyString(cellBean.getSecondGroupId())) {
                // Headers without an id skip dedup. Example: page one shows header A; if page two
                // also has A, page two's copy is removed before it is appended.
                if (secondGroupIds.contains(cellBean.getSecondGroupId())) {
                    iterator.remove();
                }
                // The id is added after the check, so a second copy within the same page is also
                // removed.
                secondGroupIds.add(cellBean.getSecondGroupId());
            }
        }
    }

    private ProductRequestParam buildRequestParam(String categoryCode, String groupId, boolean firstPage, int isHome) {
        // With no earlier response, even a load-more asks for a first page: empty version, index 0
        // and page type 0.
        firstPage = productBean == null || firstPage; // 首页为空
        ProductRequestParam param = new ProductRequestParam();
        param.setCategoryCode(categoryCode);
        param.setSecondGroupId(groupId);
        param.setCategoryVersion(firstPage ? "" : productBean.getCategoryVersion());
        param.setLastProductIndex(firstPage ? 0 : productBean.getLastProductIndex());
        param.setPageType(firstPage ? 0 : productBean.getPageType());
        param.setSecondGroupId(groupId);
        param.setIsHome(isHome);
        return param;
    }

    private void setPage(HomePageProductBean homePageBean, boolean firstPage) {
        productBean = homePageBean;
        if (firstPage) {
            // A missing list becomes an empty one, so later appends have a list to add to.
            cellList = homePageBean.getCellList();
            if (cellList == null) {
                cellList = new ArrayList<>();
            }
        } else {
            if (homePageBean.getCellList() != null) {
                cellList.addAll(homePageBean.getCellList());
            }
        }
        // setPage does not reset indexes. On a plain append, normalIndex keeps any earlier value;
        // a first page or forced refresh starts from -1 because resetIndexes ran in the map step.
        findSpecialIndexes();
    }

    private void resetIndexes() {
        atomIndex = -1;
        normalIndex = -1;
    }

    /** 找出SmallAtom、普通商品的索引 */
    private void findSpecialIndexes() {
        if (StringUtils.isEmptyCollection(cellList))
            return;
        for (int i = 0; i < cellList.size(); i++) {
            if (cellList.get(i) == null)
                continue;
            // atomIndex is overwritten by each SmallAtom met before the loop stops, so it need not
            // point to the first one.
            if (cellList.get(i).getCellType() == 3) {
                // SmallAtom
                atomIndex = i;
            } else if (cellList.get(i) instanceof ProductListItem) { // 单品
                // 普通商品
                if (normalIndex < 0)
                    normalIndex = i;
            }
            // The loop ends once both indexes are set; otherwise the whole list is scanned.
            if (atomIndex >= 0 && normalIndex >= 0)
                break;
        }
    }
}
