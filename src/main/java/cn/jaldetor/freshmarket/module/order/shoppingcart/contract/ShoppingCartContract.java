/*
 * Declares what the cart view offers its presenter: render a ShoppingCartBean, show loading, hide
 * it through hideLoading3, and take disposables through addDisposable2.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.freshmarket.module.order.shoppingcart.bean.ShoppingCartBean;

import io.reactivex.disposables.Disposable;

public interface ShoppingCartContract {
    interface View2 extends IView {
        void showShoppingCart(ShoppingCartBean shoppingCartBean);

        void showLoading();

        void hideLoading3();

        void addDisposable2(Disposable disposable);
    }
}
