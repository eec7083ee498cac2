/*
 * Presenter that turns share-feed model results into ShareView calls, choosing the show, refresh
 * or append methods by request type. It also fires material-use increments without reporting their
 * outcome. One SharePageModule per presenter keeps paging state across calls, and every request is
 * tied to the view's lifecycle.
 */
package cn.jaldetor.freshmarket.module.share.presenter;

import android.arch.lifecycle.Lifecycle;

import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.share.contract.ShareView;
import cn.jaldetor.freshmarket.module.share.module.SharePageModule;

public class SharePagePresenter extends MVPPresenter<ShareView> {
    /**
     * Lives as long as the presenter, so items from earlier pages stay in its list until a page-1
     * load clears them.
     */
    private SharePageModule model = new SharePageModule();

    public SharePagePresenter(ShareView view) {
        super(view);
    }

    /**
     * 加载页面
     */
    public void loadPage(final int type, int pageNo, int pageSize) {
        // type selects the view callback: 1 show (first load), 2 refresh, 3 append (load more). Any other value updates the
        // model but reaches no view method.
        model.loadSharePage(pageNo, pageSize, new IModel.ModelCallback() {

            @Override public void onFinish() {
                // The module calls this when the request starts, so the loading indicator is
                // dismissed before any result arrives.
                getView().dismissLoading();
            }

            @Override public void onBegin() {
                switch (type) {
                    case 2:
                        // Passes the model's own item list, which holds every page loaded so far,
                        // not just the newest page.
                        getView().refreshShareItems(model.pageNo, model.totalPage, model.shareItems);
                        break;
                    case 3:
                        getView().appendShareItems(model.pageNo, model.totalPage, model.shareItems);
                        break;
                    case 1:
                        getView().showShareItems(model.pageNo, model.totalPage, model.shareItems);
                        break;
                }
            }

            @Override public void onFailure(int code, String message) {
                switch (type) {
                    case 2:
                        getView().refreshShareError(code, message);
                        break;
                    case 3:
                        getView().appendShareError(code, message);
                        break;
                    case 1:
                        getView().showShareError(code, message);
                        break;
                }
            }

            @Override public Lifecycle getLifecycle() {
                return getView().getViewLifecycle();
            }
        });
    }

    /**
     * 素材使用数量自增
     */
    public void incrementMaterial(int goodsId) {
        // Every callback is empty, so neither success nor failure reaches the view; only the
        // lifecycle binding is used.
        model.submitMaterialIncr(goodsId, new IModel.ModelCallback() {

            @Override public void onBegin() {
            }

            @Override public void onFailure(int code, String message) {
            }

            @Override public void onFinish() {
            }

            @Override public Lifecycle getLifecycle() {
                return getView().getViewLifecycle();
            }
        });
    }

}
