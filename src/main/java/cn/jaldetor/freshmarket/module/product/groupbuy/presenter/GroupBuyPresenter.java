/*
 * Drives the group-buy list page: refresh reloads from page 0, loadMore fetches the next page, and
 * both read results back from the shared GroupBuyModel once it calls onBegin. The pageNo field is
 * the only paging state; it is advanced before a request and rolled back on failure.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.presenter;

import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.product.groupbuy.contract.GroupBuyContract;
import cn.jaldetor.freshmarket.module.product.groupbuy.model.GroupBuyModel;

/**
 * 列表页逻辑处理
 */
public class GroupBuyPresenter extends MVPPresenter<GroupBuyContract.GroupBuyView>
        implements GroupBuyContract.IGroupPresenter {
    /**
     * Page index sent with each request; refresh sets it back to 0.
     */
    int pageNo = 0;
    GroupBuyModel model;

    public GroupBuyPresenter(GroupBuyContract.GroupBuyView view) {
        super(view);
        model = new GroupBuyModel();
    }

    /**
     * 下拉刷新
     */
    public void refresh(final int status) {
        pageNo = 0;// 从第1页开始加载
        requestGroupBuys(status, new PresenterLifecycle() {
            @Override
            public void onBegin() {
                getView().showGroupList(model.getGroupList());
                getView().showProductList(model.getProductList());
                updateHasMore();
            }

            @Override
            public void onFailure(int code, String msg) {
                getView().showError(msg);
            }

            @Override
            public void onFinish() {
                getView().showLoadError();
            }
        });
    }

    private void requestGroupBuys(int status, PresenterLifecycle callback) {
        // Every request asks for 20 items per page.
        model.loadMyGroups(status, pageNo, 20, callback);
    }


    /**
     * 加载更多
     */
    public void loadMore(final int status) {
        // Incremented before the request so the model fetches the next page; for example, it
        // becomes 2 after pages 0 and 1 have loaded.
        pageNo++;
        requestGroupBuys(status, new PresenterLifecycle() {

            @Override
            public void onBegin() {
                // Only the group list is appended; the product list shown after refresh is not
                // updated.
                getView().appendGroupList(model.getGroupList());
                updateHasMore();
            }

            @Override
            public void onFailure(int code, String msg) {
                --pageNo;// 加载下一页失败后，将pageNo恢复
                getView().showError(msg);
            }

            @Override
            public void onFinish() {
                getView().showLoadError();
            }
        });
    }

    /**
     * Uses the pageNo and totalPage the server returned, not the field here: page 3 of 3 gives
     * false, while page 2 of 3, or no data yet, gives true.
     */
    final void updateHasMore(){
        if (model.getGroupBuy() == null){
            getView().setHasMore(true);
        } else if (model.getGroupBuy().getPageNo() >= model.getGroupBuy().getTotalPage()){
            getView().setHasMore(false);
        } else {
            getView().setHasMore(true);
        }
    }

}
