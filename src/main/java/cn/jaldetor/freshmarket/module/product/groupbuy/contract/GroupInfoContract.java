/*
 * Declares the group-detail screen's calls and its presenter type. The view also serves as a
 * countdown listener for GroupStatusLayout and as a Callback. GroupInfoPresenter pushes the loaded
 * product, status, progress, list and share data to the view through these calls.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.contract;

import cn.jaldetor.freshmarket.module.base.callback.Callback;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.AbsGroupInfo;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProductBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProgressBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupStatusBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.widget.GroupStatusLayout;

import java.util.List;

/**
 * 详情页契约接口
 */
public interface GroupInfoContract {
    public interface GroupInfoView extends IView, GroupStatusLayout.CountDownListener, Callback {
        void showProduct(GroupProductBean productBean);

        void showStatus(GroupStatusBean statusBean);

        void showProgress(GroupProgressBean progressBean);

        void showProductListPage();

        /**
         * Receives the model's list, which starts with a GroupHeaderBean followed by the products
         * when any products came back.
         */
        void showGroupList(List<AbsGroupInfo> list);

        void openGroupPage();

        void showShareInfo();

        void showLoadFailure(String msg);

        /**
         * Supplies the group number the presenter sends when the user joins.
         */
        String getGroupNo();
    }

    public interface GroupInfoPresenter extends IPresenter<GroupInfoView>{
    }
}
