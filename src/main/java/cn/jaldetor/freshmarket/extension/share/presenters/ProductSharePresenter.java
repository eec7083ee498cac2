/*
 * Drives the share screen's data load: it asks ProductShareModel for the sku's goods, then either
 * hands them to the view or shows an error and cancels. The model's onBegin is the success signal
 * here. onFinish, which hides the loading state, runs before either outcome handler.
 */
package cn.jaldetor.freshmarket.extension.share.presenters;

import cn.jaldetor.freshmarket.extension.R;
import cn.jaldetor.freshmarket.extension.info.AppInfo;
import cn.jaldetor.freshmarket.extension.share.contracts.ProductShareContract;
import cn.jaldetor.freshmarket.extension.share.model.ProductShareModel;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;

public class ProductSharePresenter extends MVPPresenter<ProductShareContract.ProductShareView>
        implements ProductShareContract.ProductSharePresenter {

    private ProductShareModel model;

    public ProductSharePresenter(ProductShareContract.ProductShareView iview) {
        super(iview);
        model = new ProductShareModel();
    }

    public void loadShareGoods(String sku) {
        if (StringUtils.isEmpty(sku)) {
            showShareError();
            return;
        }

        // Paired with hideLoading in onFinish; if the model drops the request because the
        // callback's lifecycle is null, no callback runs and hideLoading is never called.
        getView().showMessage("", false);
        model.loadGoods(sku, new PresenterLifecycle() {

            @Override
            public void onBegin() {
                onGoodsLoaded();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                onLoadError(errorCode, errorMessage);
            }

            @Override
            public void onFinish() {
                getView().hideLoading();
            }
        });
    }

    private void showShareError() {
        onLoadError(-10000, AppInfo.context.getString(R.string.extension_share_error));
    }

    final void onLoadError(int error, String message) {
        getView().showError(message);
        getView().cancel();
    }

    /**
     * Goods that loaded but have neither images nor a poster are treated like a failed load: the
     * error is shown and the view is cancelled.
     */
    final void onGoodsLoaded() {
        if (model.hasShareContent())
            getView().showShareGoods(model.getGoods());
        else
            showShareError();
    }
}
