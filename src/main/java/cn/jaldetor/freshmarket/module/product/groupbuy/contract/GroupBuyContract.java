/*
 * Declares the calls a group-buy list screen must accept and the presenter type bound to it;
 * GroupBuyPresenter replaces the lists on refresh, appends later pages and reports whether another
 * page exists.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupBuyBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProductBean;

import java.util.List;

/**
 * 列表页契约接口
 */
public interface GroupBuyContract {
    interface GroupBuyView extends IView{

        void showGroupList(List<GroupBuyBean.GroupListBean> list);

        void setHasMore(boolean hasMore);

        void showProductList(List<GroupProductBean> productVoList);

        /**
         * Used for pages after the first, whereas showGroupList replaces the whole shown list.
         */
        void appendGroupList(List<GroupBuyBean.GroupListBean> groupList);

        void showLoadError();
    }

    interface IGroupPresenter extends IPresenter<GroupBuyView> {
    }
}
