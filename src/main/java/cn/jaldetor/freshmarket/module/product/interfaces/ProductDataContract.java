/*
 * Callback types for delivering product cell lists, either plainly or tagged with a category id,
 * each reporting failure as a string code; one nested type is empty.
 */
package cn.jaldetor.freshmarket.module.product.interfaces;

import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;

import java.util.List;

/**
 * 商品数据契约接口
 */
public interface ProductDataContract {
  interface LoadCallback {
    void onLoaded(List<BaseCellBean> list);
    
    void onError(String code);
  }

  interface RefreshCallback {
    void onLoadedWithId(List<BaseCellBean> list, String categoryId);

    void onError(String code);
  }

  interface PlaceholderContract {}
}
