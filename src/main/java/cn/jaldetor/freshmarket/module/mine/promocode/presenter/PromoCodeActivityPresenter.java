/*
 * Loads the user's code info through the model and hands it to the PromoCodeView. It shows an
 * empty message when the request starts and shows any failure message as a toast.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.presenter;

import android.arch.lifecycle.Lifecycle;

import cn.jaldetor.freshmarket.module.mine.promocode.model.PromoCodeActivityModel;
import cn.jaldetor.freshmarket.module.mine.promocode.view.PromoCodeView;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

public class PromoCodeActivityPresenter extends MVPPresenter<PromoCodeView> {
    private PromoCodeActivityModel model;

    public PromoCodeActivityPresenter(PromoCodeView view) {
        super(view);
        model = new PromoCodeActivityModel();
    }

    public void requestCode() {
        model.requestCode(new IModel.ModelCallback() {
            @Override
            public void onBegin() {

                // The model stores its cached info before calling onBegin, so the info is read
                // here; loading is shown if nothing is cached.
                if (model.getCodeInfo() != null) {
                    getView().showCodeInfo(model.getCodeInfo());
                } else {
                    getView().showLoading();
                }
            }

            // The model triggers this from the request's start, not from its completion.
            @Override
            public void onFinish() {
                getView().showMessage("");
            }

            @Override
            public void onFailure(int code, String msg) {
                getView().showToast(msg);
            }

            // The request is tied to the view's lifecycle through getViewLifecycle.
            @Override
            public Lifecycle getLifecycle() {
                return getView().getViewLifecycle();
            }
        });
    }
}
