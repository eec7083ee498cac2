/*
 * Router-provided contract to open a group purchase for a SKU or promote one, both working through
 * the caller's view.
 */
package cn.jaldetor.freshmarket.module.base.providers;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 拼团服务, 在 /group/service_open 提供.
 */
public interface IGroupBuyService extends IProvider {

    void openGroup(String sku, int count, int nationwide, String productNo, IView view);

    void promoteGroup(String sku, IView view);
}
