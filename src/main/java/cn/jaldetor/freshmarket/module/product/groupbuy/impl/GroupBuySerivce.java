/*
 * Exposes opening and promoting a group to other modules as an IGroupBuyService registered under
 * an ARouter path; each call builds a fresh GroupActionPresenter on the caller's view, so nothing
 * is kept between calls.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.impl;

import android.content.Context;

import cn.jaldetor.freshmarket.module.base.providers.IGroupBuyService;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.freshmarket.module.product.groupbuy.presenter.GroupActionPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 拼团入口
 */
@Route(path = "/group/service_open")
public class GroupBuySerivce implements IGroupBuyService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void openGroup(String sku, int count, int nationwide, String productNo, IView view) {
        new GroupActionPresenter(view).openGroup2(sku, count, nationwide, productNo);
    }

    @Override
    public void promoteGroup(String sku, IView v) {
        new GroupActionPresenter(v).promoteGroup(sku);
    }

}
