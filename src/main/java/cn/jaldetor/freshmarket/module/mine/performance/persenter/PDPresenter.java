/*
 * Loads panel items for a date range through a PDModel and shows them in the view. Every
 * loadPdData call shares one callback field. Its onBegin shows the model's panel items, onFailure
 * toasts the message, and onFinish hides the view's loading indicator. onDestroy calls the base
 * onDestroy and then drops the callback.
 */
package cn.jaldetor.freshmarket.module.mine.performance.persenter;

import android.arch.lifecycle.LifecycleOwner;

import cn.jaldetor.freshmarket.module.mine.performance.interfaces.IPDContracts;
import cn.jaldetor.freshmarket.module.mine.performance.model.PDModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;

public class PDPresenter extends MVPPresenter<IPDContracts.PDView> implements IPDContracts.IPDPresenter {

    private PDModel model = new PDModel();

    private PresenterLifecycle callback = new PresenterLifecycle() {

        @Override
        public void onBegin() {
            showPanelItems();
        }

        @Override
        public void onFailure(int code, String message) {
            showError(code, message);
        }

        @Override
        public void onFinish() {
            hideProgress();
        }
    };

    public PDPresenter(IPDContracts.PDView view) {
        super(view);
    }

    @Override
    public void loadPdData(long startDate, long endDate) {
        // Both bounds must be positive, with start not after end. For example, 100 to 50 or 0 to
        // 50 returns at once with no request, so no callback runs, onFinish included.
        if (startDate <= 0 || endDate <= 0 || startDate > endDate) {
            return;
        }
        model.loadPanel(startDate, endDate, callback);
    }

    final void showPanelItems() {
        getView().showPanelItems(model.getPanelItems());
    }

    private void showError(int code, String message) {
        getView().showToast(message);
    }


    final void hideProgress() {
        getView().hideLoading();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        callback = null;
    }
}
