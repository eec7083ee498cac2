package cn.jaldetor.freshmarket.module.product.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductDataContract;

/**
 * 商品搜索: hot words load through LoadCallback, results with their keyword through
 * RefreshCallback.
 */
public interface ProductSearchContract {

    interface View extends IView, ProductDataContract.LoadCallback, ProductDataContract.RefreshCallback {
    }
}
