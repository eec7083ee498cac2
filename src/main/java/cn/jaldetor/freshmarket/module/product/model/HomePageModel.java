/*
 * Fetches a category's second-level groups from the product API and keeps the last response for
 * the page to read. loadSecondCategory sends the category code and group id stored earlier through
 * the setters. It stores the returned bean and works out which group starts selected before
 * notifying the caller. Until a response arrives, the getters fall back to null, 2 or an empty
 * string.
 */
package cn.jaldetor.freshmarket.module.product.model;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.product.bean.SecondCategoryListBean;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页数据模型
 *
 */
public class HomePageModel extends MVPModel {

    private String categoryCode;
    private SecondCategoryListBean secondCategoryBean;
    private int defaultIndex;
    private int pageIndex;
    private String secondGroupId;

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setSecondGroupId(String groupId) {
        this.secondGroupId = groupId;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * 获取二级分类数据并回调
     */
    public void loadSecondCategory(final IModel.ModelCallback callback) {
        // Both values are read from fields at call time, so the setters must run first; a value
        // that was never set is put into the map as null.
        Map<String,String> param = new HashMap<>();
        param.put("categoryCode",categoryCode);
        param.put("secondGroupId", secondGroupId);
        BaseResponseCallback<SecondCategoryListBean> categoryCallback;
        categoryCallback = new BaseResponseCallback<SecondCategoryListBean>() {
            @Override
            public void onResult(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(SecondCategoryListBean bean) {
                // The bean is stored before updateDefaultIndex runs, because that method reads the
                // groups back through getCellList.
                secondCategoryBean = bean;
                updateDefaultIndex();
                callback.onBegin();
            }

            @Override
            public void onStart() {
                callback.onFinish();
            }
        };
        subscribeWithLifecycle(ProductApiManager.getProductApi().requestSecondCategory(param),
                categoryCallback, callback.getLifecycle());
    }

    /** 计算二级分组初始位置 */
    private void updateDefaultIndex() {
        // Both indexes are reset first, so an empty or missing group list leaves the selection at
        // 0; pageIndex is not changed after this.
        defaultIndex = 0;
        pageIndex = 0;
        List<SecondCategoryListBean.SecondCategoryBean> dataList = getCellList();
        if (StringUtils.isEmptyCollection(dataList))
            return;
        for (int i = 0; i < dataList.size(); i++) {
            SecondCategoryListBean.SecondCategoryBean bean = dataList.get(i);
            if (bean == null)
                continue;
            // There is no early break, so the last flagged group wins: flags 0, 1, 1 give
            // defaultIndex 2. Null entries are skipped without shifting positions.
            if (bean.getIsDefault() == 1) {
                defaultIndex = i;
            }
        }
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /** 获取二级分组集合 */
    public List<SecondCategoryListBean.SecondCategoryBean> getCellList() {
        return secondCategoryBean == null ? null : secondCategoryBean.getCellList();
    }

    /** 获取页面类型 */
    public int getCategoryPageType() {
        return secondCategoryBean != null ? secondCategoryBean.getCategoryPageType() : 2;
    }

    public void refresh() {
        clearDisposables();
    }

    public String getUserLevel() {
        return secondCategoryBean == null ? "" : secondCategoryBean.getUserLevel();
    }
}
