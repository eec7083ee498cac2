package cn.jaldetor.freshmarket.module.mine.withdraw.presenter;

import android.arch.lifecycle.Lifecycle;

import cn.jaldetor.freshmarket.module.mine.withdraw.contract.WithdrawToWechatView;
import cn.jaldetor.freshmarket.module.mine.withdraw.model.WithdrawToWechatFragmentModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

/**
 * Description:申请提现到微信
 */

public class WithdrawToWechatFragmentPresenter extends MVPPresenter<WithdrawToWechatView> {

    private WithdrawToWechatFragmentModel model = new WithdrawToWechatFragmentModel();

    public WithdrawToWechatFragmentPresenter(WithdrawToWechatView view) {
        super(view);
    }


    /**
     * The amount goes to withdraw2 unchanged as a string. On begin, the view receives the model's
     * getWithdrawResult result, so the model must hold the withdraw result by then. A failure
     * message is shown as a toast, and finish always calls showWithdrawError with an empty string.
     */
    public void loadWechatAccount(String money){

        model.withdraw2(money, new IModel.ModelCallback() {
            @Override
            public void onBegin() {
                getView().showWithdrawResult(model.getWithdrawResult());

            }

            @Override
            public void onFailure(int code, String message) {
                getView().showToastMessage(message);
            }


            @Override
            public void onFinish() {
                getView().showWithdrawError("");
            }

            @Override
            public Lifecycle getLifecycle() {
                return getView().getViewLifecycle();
            }
        });

    }

}
