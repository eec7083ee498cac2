/*
 * Pages through an activity list with a BountyModel: refresh starts from page 0 and loadMore asks
 * for the next page. pageNo is shared by both paths and by the callbacks that adjust it. Each
 * request gets its own callback object; RefreshCallback replaces the list and LoadMoreCallback
 * appends to it. After items are shown, updateLoadMoreState tells the view whether more pages
 * remain.
 */
package cn.jaldetor.freshmarket.module.mine.performance.persenter;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.BountyContract;
import cn.jaldetor.freshmarket.module.mine.performance.model.BountyModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;

public class BountyPresenter extends MVPPresenter<BountyContract.BountyView> implements BountyContract.IBountyPresenter {

    private int pageNo = 0;

    private BountyModel model = new BountyModel();

    public BountyPresenter(BountyContract.BountyView view) {
        super(view);
    }

    @Override
    public void refresh() {
        pageNo = 0;
        model.loadActivityList(pageNo, new RefreshCallback());
    }


    @Override
    public void loadMore() {
        // pageNo is incremented before the request. LoadMoreCallback steps it back on an empty
        // page or a failure, so the next loadMore asks for the same page again.
        pageNo++;
        model.loadActivityList(pageNo, new LoadMoreCallback());
    }

    /**
     * More pages are offered only while the returned pageNo is below totalPage; for example,
     * pageNo 3 with totalPage 3 turns loading off. Nothing changes when the model holds no
     * activity.
     */
    private void updateLoadMoreState() {
        if (model.getActivity() != null) {
            if (model.getActivity().getPageNo() >= model.getActivity().getTotalPage()) {
                getView().setLoadingState(false);
            } else {
                getView().setLoadingState(true);
            }
        }
    }

    class RefreshCallback extends PresenterLifecycle {

        @Override
        public void onBegin() {
            if (StringUtils.isEmptyCollection(model.getActivityItems())) {
                getView().onEmpty();
            } else {
                getView().showActivityList(model.getActivityItems());
            }
            // This runs for an empty list too, so the view's loading state always follows the
            // latest response.
            updateLoadMoreState();
        }

        @Override
        public void onFailure(int code, String message) {
            getView().showToast(message);
        }

        @Override
        public void onFinish() {
            // onLoadFailed is called here whatever the outcome, as the closing step of each
            // refresh.
            getView().onLoadFailed();
        }
    }

    class LoadMoreCallback extends PresenterLifecycle {
        @Override
        public void onBegin() {
            if (StringUtils.isEmptyCollection(model.getActivityItems())) {
                pageNo--;
                getView().showError("数据获取失败");
            } else {
                getView().appendActivityList(model.getActivityItems());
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
            getView().onLoadFailed();
        }
    }

}
