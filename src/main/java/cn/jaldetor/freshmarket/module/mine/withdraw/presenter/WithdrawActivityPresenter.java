package cn.jaldetor.freshmarket.module.mine.withdraw.presenter;

import android.arch.lifecycle.Lifecycle;

import cn.jaldetor.freshmarket.module.mine.withdraw.contract.WithdrawInfoView;
import cn.jaldetor.freshmarket.module.mine.withdraw.model.WithdrawActivityModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

public class WithdrawActivityPresenter extends MVPPresenter<WithdrawInfoView> {
    private WithdrawActivityModel model = new WithdrawActivityModel();

    public WithdrawActivityPresenter(WithdrawInfoView view) {
        super(view);
    }




    /**
     * Loads user info through the model. Every value passed to the view on begin is read from the
     * model's getUserInfo result, so it must already hold the loaded info when onBegin runs.
     */
    public void loadUserInfo() {
        model.loadUserInfo(new IModel.ModelCallback() {
            @Override
            public void onBegin() {
                getView().showWithdrawSuccess(model.getUserInfo().getRuleList(),model.getUserInfo().getMobile(),model.getUserInfo().getWithdrawMax(),model.getUserInfo().getUserBalance());
                // Exactly one of the two views follows: isConfirm selects showErrorMessage with
                // the mobile, otherwise showWithdrawInfo with balance, maximum and rules.
                if(model.getUserInfo().isConfirm()){
                    getView().showErrorMessage(model.getUserInfo().getMobile());
                }else{
                    getView().showWithdrawInfo(model.getUserInfo().getUserBalance(),model.getUserInfo().getWithdrawMax(),model.getUserInfo().getRuleList());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                getView().showToast(message);
            }

            @Override
            public void onFinish() {
                getView().showSmsSent("");
            }

            @Override
            public Lifecycle getLifecycle() {
                // The request callback follows the view's lifecycle as returned by getViewLifecycle.
                return getView().getViewLifecycle();
            }
        });
    }

}
