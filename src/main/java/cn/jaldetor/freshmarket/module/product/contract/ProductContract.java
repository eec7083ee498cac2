/*
 * MVP contract between the category product list page and its presenter. The presenter loads and
 * pages the cells and reports to the view through these callbacks.
 */
package cn.jaldetor.freshmarket.module.product.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

/**
 * 分类商品列表: paged product cells of one category.
 */
public interface ProductContract {

    interface ProductView extends IView {
        /**
         * Hands the presenter's current cells to the list.
         */
        void updateAdapterData();

        /**
         * Takes the first new position and how many cells follow it. For example, 20 cells added
         * after 40 give positionStart 40 and itemCount 20.
         */
        void onItemsInserted(int positionStart, int itemCount);

        void onDataLoaded();

        void onLoadError(String errorMessage);

        void onLoadFinished();

        void onRefreshError(String message);

        void onLoadMoreStart();

        void onEmptyData();

        void onContentReady();

        void onRefreshStart();
    }

    interface Presenter extends IPresenter<ProductView> {
    }
}
