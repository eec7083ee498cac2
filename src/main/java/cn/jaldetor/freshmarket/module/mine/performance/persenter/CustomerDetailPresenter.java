/*
 * Pages through a customer's orders with a CustomerOrderModel, for a view that takes the first
 * page and later pages separately. The caller supplies page and pageSize for both calls and can
 * ask hasMore, which reads the model's flag. This presenter keeps no page counter of its own. The
 * first page uses loadCustomerOrders and later pages use loadMoreOrders, and both callbacks end in
 * onFinish with onRefreshFinished(null).
 */
package cn.jaldetor.freshmarket.module.mine.performance.persenter;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.DualTypeView;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.IOrderListPresenter;
import cn.jaldetor.freshmarket.module.mine.performance.model.CustomerOrderModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;

public class CustomerDetailPresenter extends MVPPresenter<DualTypeView> implements IOrderListPresenter {

    CustomerOrderModel model = new CustomerOrderModel();

    public CustomerDetailPresenter(DualTypeView view) {
        super(view);
    }


    @Override
    public boolean hasMore() {
        // No request is made here; this reads the model's flag as the latest response left it.
        return model.isHasMore();
    }


    @Override
    public void loadFirstPage(int page, int pageSize) {
        model.loadCustomerOrders(page, pageSize,
                new PresenterLifecycle() {
                    @Override
                    public void onBegin() {
                        // An empty first page goes to onEmpty rather than to onListLoaded.
                        if (CommonUtils.isCollectionEmpty(model.getOrderItems())) {
                            getView().onEmpty();
                        } else {
                            getView().onListLoaded(model.getOrderItems());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A first-page failure is shown as a toast, while a next-page failure goes
                        // to showError.
                        getView().showToast(message);
                    }

                    @Override
                    public void onFinish() {
                        // The null argument is passed on both paths, so the view gets no result
                        // object here.
                        getView().onRefreshFinished(null);
                    }
                });
    }

    @Override
    public void loadNextPage(int page, int pageSize) {
        model.loadMoreOrders(page, pageSize,
                new PresenterLifecycle() {
                    @Override
                    public void onBegin() {
                        // Next pages pass the model result to onListLoaded without the empty check
                        // used for the first page.
                        getView().onListLoaded(model.getOrderItems());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        getView().showError(message);
                    }

                    @Override
                    public void onFinish() {
                        getView().onRefreshFinished(null);
                    }
                });
    }

}
