/*
 * Marker ARouter provider type for the product module; it declares no methods.
 */
package cn.jaldetor.freshmarket.module.product.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IProductDelegateService extends IProvider {
}
