package cn.jaldetor.freshmarket.module.product.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductDataContract;
import cn.jaldetor.freshmarket.module.product.search.bean.SearchBeans;

import java.util.List;

/**
 * 商品搜索: hot words load through LoadCallback, results with their keyword through
 * RefreshCallback, hints while typing through onSuggestLoaded.
 */
public interface ProductSearchContract {

    interface View extends IView, ProductDataContract.LoadCallback, ProductDataContract.RefreshCallback {
        void onSuggestLoaded(List<SearchBeans.SearchSuggestItem> items);
    }
}
