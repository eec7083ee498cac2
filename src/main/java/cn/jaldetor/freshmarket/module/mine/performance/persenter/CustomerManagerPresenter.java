/*
 * Pages through the customer list with a CustomerManagerModel, using a fixed page size of 20 and
 * an empty first argument to loadCustomers. refresh and loadMore both go through requestPage,
 * which reads the shared pageNo, so pageNo must be set before requestPage is called.
 * RefreshCallback shows the returned customers and LoadMoreCallback appends them. Each refresh,
 * and each non-empty append, then updates whether more pages are offered.
 */
package cn.jaldetor.freshmarket.module.mine.performance.persenter;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.CustomManagerContract;
import cn.jaldetor.freshmarket.module.mine.performance.model.CustomerManagerModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;

public class CustomerManagerPresenter extends MVPPresenter<CustomManagerContract.CustomManagerView> implements CustomManagerContract.ICustomManagerPresenter {

    private int pageNo = 0;

    private CustomerManagerModel model = new CustomerManagerModel();


    public CustomerManagerPresenter(CustomManagerContract.CustomManagerView view) {
        super(view);
    }


    @Override
    public void refresh() {
        pageNo = 0;
        requestPage(new RefreshCallback());
    }

    private void requestPage(PresenterLifecycle callback) {
        model.loadCustomers("", pageNo, 20, callback);
    }

    @Override
    public void loadMore() {
        // pageNo is incremented before the request. LoadMoreCallback steps it back on an empty
        // page or a failure, so the same page is asked for next time.
        pageNo++;
        requestPage(new LoadMoreCallback());
    }

    /**
     * The check treats totalPage - 1 as the last page, matching refresh starting at pageNo 0. For
     * example, with totalPage 5, pageNo 4 turns loading off and pageNo 3 keeps it on. Nothing
     * changes when the model holds no entity.
     */
    private void updateLoadMoreState() {
        if (model.getEntity() != null) {
            if (model.getEntity().getPageNo() >= model.getEntity().getTotalPage() - 1) {
                getView().setLoadingState(false);
            } else {
                getView().setLoadingState(true);
            }
        }
    }

    private class RefreshCallback extends PresenterLifecycle {
        @Override
        public void onBegin() {
            // Unlike LoadMoreCallback, a refresh passes the list on even when it is empty, with no
            // separate empty step.
            getView().showCustomers(model.getCustomers());
            updateLoadMoreState();
        }

        @Override
        public void onFailure(int code, String message) {
            getView().showError(message);
        }

        @Override
        public void onFinish() {
            getView().onLoadFinished();
        }
    }

    private class LoadMoreCallback extends PresenterLifecycle {
        @Override
        public void onBegin() {
            if (StringUtils.isEmptyCollection(model.getCustomers())) {
                pageNo--;
                getView().showError("数据获取失败");
            } else {
                getView().appendCustomers(model.getCustomers());
                updateLoadMoreState();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            pageNo--;
            getView().showError(message);
        }

        @Override
        public void onFinish() {
            getView().onLoadFinished();
        }
    }

}
