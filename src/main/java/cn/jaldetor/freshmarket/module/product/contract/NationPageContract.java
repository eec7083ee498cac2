package cn.jaldetor.freshmarket.module.product.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.product.interfaces.MenuItem;
import cn.jaldetor.freshmarket.module.product.seckill.contract.SeckillContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 全国页: the cell list with its float menu and the seckill strip, whose loads report through the
 * SeckillView callbacks.
 */
public interface NationPageContract {

    interface View2 extends SeckillContract.SeckillView {
        void updateAddress(boolean hasAddress);

        void setPositioningVisible(boolean show);

        void updateTip(boolean enabled, String address);

        void showEmpty();

        void showEmptyAddress();

        void showLoading();

        /**
         * Keeps an event subscription until the view is destroyed.
         */
        void addDisposable3(Disposable disposable);

        /**
         * Hands the presenter's current cells to the list.
         */
        void refreshAdapterData();

        void onRefreshComplete();

        void onRequestFailed(String message);

        void onRequestError(String message);

        void onLoadingMore();

        void onDataLoaded();

        /**
         * Selects a second group in the sticky header's group list.
         */
        void scrollToSection(int section);

        /**
         * Marks a float menu item, by its menu id, as selected.
         */
        void selectCategory(int itemId);

        void scrollToPosition(int position);

        void setSearchHint(String hint);

        void showFloatMenu();

        void hideFloatMenu();

        void finishRefresh();

        void setMenuData(List<MenuItem> menuItems);
    }

    interface Presenter extends IPresenter<View2> {
    }
}
