/*
 * Drives a paged product list for a category and sub-category. The model loads pages and owns the
 * cells, while this presenter tracks a load state and tells the view when to refresh, show empty,
 * show an error or reach the end; it also reports which visible cells were exposed. loadProducts
 * loads the first page and, when that page holds five cells or fewer, chains a second load through
 * prefetchIfNeeded; loadMore appends later pages. The shared loadState keeps a second load from
 * starting while one is in flight. The category id, sub-category id and page number are read at
 * load time, so set them before loading.
 */
package cn.jaldetor.freshmarket.module.product.presenter;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.contract.ProductContract;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductListItem;
import cn.jaldetor.freshmarket.module.product.model.ProductModel;
import cn.jaldetor.freshmarket.module.product.statistics.ProductStatistics;

import java.util.ArrayList;
import java.util.List;

public class ProductPresenter extends MVPPresenter<ProductContract.ProductView> implements ProductContract.Presenter {
    /**
     * 滚动事件上报--页面来源
     */
    private int sourceType = 2;
    private String categoryId;
    private String subCategoryId;
    /**
     * Handed to every model load as is; nothing here advances it between pages.
     */
    private int pageNo;
    ProductModel model;
    // 0 空闲，1 首次加载中，2 加载更多中，3 没有更多
    int loadState = 0;

    public ProductPresenter(ProductContract.ProductView view) {
        super(view);
        model = new ProductModel();
    }

    public void setSelectedTab(int tab) {
        model.setGroupMode(tab);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public List<BaseCellBean> getCellList() {

        return model.getCellList();
    }

    public void loadProducts() {

        // A first load or load-more already in flight blocks this call; idle (0) and no-more (3)
        // both let a fresh first load start.
        if (loadState == 1 || loadState == 2) {
            return;
        }
        loadState = 1;
        model.loadProductPage(categoryId, subCategoryId, pageNo, new PresenterLifecycle() {
            @Override
            public void onBegin() {
                // 判断是否有更多
                if (!model.hasMore()) {
                    // The first page was also the last one: mark no-more and refresh the adapter,
                    // then show either the empty view or the loaded data followed by
                    // onLoadMoreStart.
                    loadState = 3;
                    getView().updateAdapterData();
                    if (!model.hasCells()) {
                        getView().onEmptyData();
                    } else {
                        getView().onDataLoaded();
                        getView().onLoadMoreStart();
                    }
                } else {
                    // More pages exist. If the first page is thin, prefetchIfNeeded starts another
                    // load and leaves loadState at 1 until that load's onFinish; otherwise the
                    // state drops to idle here.
                    boolean hasMore = prefetchIfNeeded();
                    if (!hasMore) {
                        loadState = 0;
                        getView().updateAdapterData();
                        getView().onDataLoaded();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // A failed first load frees the state. With no cells yet the message goes to a
                // toast; otherwise the existing content is kept through onContentReady.
                loadState = 0;
                getView().onLoadError(message);
                if (!model.hasCells()) {
                    getView().showToast(message);
                } else {
                    getView().onContentReady();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loadMore() {
        // Runs only from idle with pages left, so it never overlaps loadProducts or a prefetch,
        // which hold state 1.
        if (loadState != 0 || !model.hasMore()) {
            return;
        }
        getView().onRefreshStart();
        loadState = 2;
        loadPage(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                // A forced refresh redraws the whole adapter; otherwise only the newly appended
                // range is announced through showLoadedRange.
                if (model.isForceRefresh()) {
                    getView().updateAdapterData();
                } else {
                    // 展示上几个
                    showLoadedRange();
                }
                getView().onLoadFinished();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // loadState stays at 2 here; it returns to 0 or 3 only in onFinish.
                getView().onRefreshError(message);
            }

            @Override
            public void onFinish() {
                if (!model.hasMore()) {
                    // 已到底部
                    getView().onLoadMoreStart();
                    loadState = 3;
                } else {
                    loadState = 0;
                }
            }
        });
    }

    /**
     * Shared by loadMore and prefetchIfNeeded; both append the next page through the model's
     * load-more call.
     */
    private void loadPage(PresenterLifecycle callback) {

        model.loadMoreProducts(categoryId, subCategoryId, pageNo, callback);
    }

    /**
     * 检查是否需要提前加载，如果需要则加载
     *
     * @return true表示需要加载。
     */
    final boolean prefetchIfNeeded() {
        // Example: a first page with 8 cells returns false and starts nothing, while one with 3
        // cells calls loadPage and returns true, so the caller leaves loadState alone.
        boolean hasMore = true;
        final int pageCellCount = model.getPageCellCount();
        if (pageCellCount > 5) {
            hasMore = false;
        } else {
            loadPage(new PresenterLifecycle() {
                @Override
                public void onBegin() {
                    // The first page was never drawn in this path, so this refresh is the first
                    // one.
                    getView().updateAdapterData();
                    if (!model.hasCells()) {

                        getView().onEmptyData();
                    } else {
                        getView().onDataLoaded();
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    getView().updateAdapterData();

                    getView().onLoadError(message);
                    // Cells already loaded by the first page keep the list visible despite the
                    // error.
                    if (model.hasCells()) {
                        getView().onContentReady();
                    } else {
                        getView().showToast("");
                    }
                }

                @Override
                public void onFinish() {
                    // This onFinish ends the loadState 1 that loadProducts set in the prefetch
                    // path.
                    if (!model.hasMore()) {
                        loadState = 3;
                        getView().onLoadMoreStart();
                    } else {
                        loadState = 0;
                    }
                }
            });
        }
        return hasMore;
    }

    /**
     * Points the view at the newest page: offset is the count from getCellCount minus the
     * page size, e.g. 30 and 10 give (20, 10).
     */
    final void showLoadedRange() {
        final int pageCellCount = model.getPageCellCount();
        int offset = model.getCellCount() - pageCellCount;
        // Clamped to 0 when the page holds more cells than the total; for example, counts 3 and 5
        // give (0, 5).
        if (offset < 0) {
            offset = 0;
        }
        // A page of zero cells announces nothing.
        if (pageCellCount > 0 && offset >= 0) {
            getView().onItemsInserted(offset, pageCellCount);
        }
    }

    public void reportExposure(int start, int end) {
        // start and end are inclusive. end must be below the count from getCellCount, which
        // bounds indices into getCellList.
        if (model.hasCells()
                && start <= end
                && end < model.getCellCount()) {
            // The three lists are filled together, so index k in each list describes the same
            // cell.
            List<String> posnumbers = new ArrayList<>();
            List<String> skuIds = new ArrayList<>();
            List<String> types = new ArrayList<>();
            for (int i = start; i <= end; i++) {
                BaseCellBean baseCellBean = model.getCellList().get(i);
                // Only product items with a non-empty SKU are reported; other cell types and blank
                // SKUs are skipped, so the lists can be shorter than end - start + 1.
                if (baseCellBean != null && baseCellBean instanceof ProductListItem) {
                    ProductListItem productListItem = (ProductListItem) baseCellBean;
                    if (!StringUtils.isEmptyString(productListItem.getSku())) {
                        posnumbers.add(productListItem.getPosInProductList() + "");
                        skuIds.add(productListItem.getSku());
                        types.add(cellTypeName(baseCellBean.getCellType()));
                    }
                }
            }

            // Sends one batch for the whole range, tagged with this presenter's source type and
            // category ids.
            ProductStatistics.getInstance().trackExposureProductList("from_second_category",
                    sourceType, skuIds, posnumbers, types, categoryId, subCategoryId);
        }
    }

    /**
     * Maps cell type 6 to sec_kill, 7 to group_purchase and every other value to normal.
     */
    private String cellTypeName(int cellType) {
        String typeName = "normal";
        if (6 == cellType) {
            //  秒杀
            typeName = "sec_kill";
        } else if (7 == cellType) {
            // 团购
            typeName = "group_purchase";
        }
        return typeName;
    }
}
