/*
 * Registers a product service under an ARouter path so other modules can look it up there; its
 * init ignores the Context.
 */
package cn.jaldetor.freshmarket.module.product;

import android.content.Context;

import cn.jaldetor.freshmarket.module.product.interfaces.IProductDelegateService;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/product/service_product")
public class ProductDelegateService implements IProductDelegateService {

  @Override
  public void init(Context context) {

  }
}
