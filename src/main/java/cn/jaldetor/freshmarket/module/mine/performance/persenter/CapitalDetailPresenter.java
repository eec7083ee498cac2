/*
 * Loads a capital detail record through a CapitalDetailModel created in the constructor and pushes
 * it to the view. The callback's onBegin calls showCapitalDetail, which forwards the model's
 * current detail. A failure calls getDataFail, and the code and message are not passed on.
 */
package cn.jaldetor.freshmarket.module.mine.performance.persenter;

import cn.jaldetor.freshmarket.module.mine.performance.interfaces.ICapitalDetailContract;
import cn.jaldetor.freshmarket.module.mine.performance.model.CapitalDetailModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;

public class CapitalDetailPresenter extends MVPPresenter<ICapitalDetailContract.View> {

    private CapitalDetailModel model;

    public CapitalDetailPresenter(ICapitalDetailContract.View view) {
        super(view);
        model = new CapitalDetailModel();
    }

    public void loadCapitalDetail() {
        model.loadCapitalDetail(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                showCapitalDetail();
            }

            @Override
            public void onFailure(int code, String message) {
                getView().getDataFail();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void showCapitalDetail() {
        if (model != null) {
            getView().setCapitalDetail(model.getCapitalDetail());
        }
    }

}
