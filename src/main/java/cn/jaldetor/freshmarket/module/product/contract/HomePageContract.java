package cn.jaldetor.freshmarket.module.product.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

import io.reactivex.disposables.Disposable;

/**
 * 首页: the second categories of one first category, shown as tabbed product pages.
 */
public interface HomePageContract {

    interface HomePageView extends IView {
        /**
         * Builds the tab pages and selects the initial one.
         */
        void showProducts(int initial, int dataLength);

        void updateAddress(boolean complete);

        void setPositioningDialogVisible(boolean show);

        void setAddressGuide(boolean show, String address);

        void showEmptyProducts();

        void showEmptyAddress();

        /**
         * Keeps an event subscription until the view is destroyed.
         */
        void bindDisposable(Disposable disposable);

        void showAddressArea();

        void hideAddressArea();

        void showTabs();

        void hideTabs();

        void refreshView();
    }

    interface Presenter extends IPresenter<HomePageView> {
    }
}
