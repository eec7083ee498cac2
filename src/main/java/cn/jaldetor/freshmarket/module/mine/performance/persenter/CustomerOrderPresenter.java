/*
 * Pages through order lists with a CustomerOrderModel for a DualTypeView, using loadOrders for the
 * first page and loadMoreOrders for later ones. The caller passes page and pageSize each time and
 * asks hasMore, which reads the model's flag. Paging state therefore lives with the caller and the
 * model, not here. Each callback finishes with onRefreshFinished(null).
 */
package cn.jaldetor.freshmarket.module.mine.performance.persenter;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.DualTypeView;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.IOrderListPresenter;
import cn.jaldetor.freshmarket.module.mine.performance.model.CustomerOrderModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;

public class CustomerOrderPresenter extends MVPPresenter<DualTypeView> implements IOrderListPresenter {

    CustomerOrderModel model = new CustomerOrderModel();

    public CustomerOrderPresenter(DualTypeView view) {
        super(view);
    }


    @Override
    public boolean hasMore() {
        // No request is made here; the answer is whatever the last load left in the model.
        return model.isHasMore();
    }


    @Override
    public void loadFirstPage(int page, int pageSize) {
        model.loadOrders(page, pageSize,
                new PresenterLifecycle() {

                    @Override
                    public void onBegin() {
                        // An empty first page calls onEmpty instead of onListLoaded.
                        if (CommonUtils.isCollectionEmpty(model.getOrderItems())) {
                            getView().onEmpty();
                        } else {
                            getView().onListLoaded(model.getOrderItems());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // First-page failures become a toast, while next-page failures use
                        // showError.
                        getView().showToast(message);
                    }

                    @Override
                    public void onFinish() {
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
                        // Later pages skip the empty check, so an empty page still reaches
                        // onListLoaded.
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
