/*
 * Declares the presenter and view pair for the product share screen: the view shows loaded goods,
 * supplies the sku used for loading and logging, shares by a numeric type, and closes or cancels
 * the flow.
 */
package cn.jaldetor.freshmarket.extension.share.contracts;

import cn.jaldetor.freshmarket.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface ProductShareContract {
    interface ProductSharePresenter extends IPresenter<ProductShareView> {

    }

    interface ProductShareView extends IView {

        void showShareGoods(ShareGoodsBean bean);

        String getSku();

        void shareByType(int type);

        void closeShare();

        void cancel();
    }
}
