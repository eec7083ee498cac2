/*
 * Asks the model for invite poster data and shows the stored list on the view. It shows an error
 * text when the list is null and shows any failure message as a toast.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.presenter;

import cn.jaldetor.freshmarket.module.mine.promocode.model.GeneratePosterActivityModel;
import cn.jaldetor.freshmarket.module.mine.promocode.view.PromoCodeListView;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;

public class GeneratePosterActivityPresenter extends MVPPresenter<PromoCodeListView> {
    /**
     * Package-private; created once in the constructor.
     */
    GeneratePosterActivityModel model;

    public GeneratePosterActivityPresenter(PromoCodeListView view) {
        super(view);
        model = new GeneratePosterActivityModel();
    }

    public void generatePoster(String qrcode, int type) {
        model.requestInviteCodes(qrcode, type, new PresenterLifecycle() {
            @Override
            public void onBegin() {
                if (model.getInviteCodes() != null) {
                    getView().showPromoCodes(model.getInviteCodes());
                } else {
                    getView().showError("海报获取失败，请稍候重试");
                }
            }

            // The model calls this when the request starts; nothing is done here.
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }
}
