/*
 * Loads the account page through the shared AccountPageModel instance and keeps the user service's
 * rank header in step with it. The constructor looks up an IUserDelateService by ARouter path, and
 * every use of it checks for null. When a page is loaded, setAccountType runs before the view's
 * loading state is set. A changed header is therefore saved, and an AccountTypeChangeEvent posted
 * on RxBus, before isRankNotA reads the service.
 */
package cn.jaldetor.freshmarket.module.mine.performance.persenter;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.event.AccountTypeChangeEvent;
import cn.jaldetor.freshmarket.module.base.providers.IUserDelateService;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.AccountPageContract;
import cn.jaldetor.freshmarket.module.mine.performance.model.AccountPageModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccountPagePresenter extends MVPPresenter<AccountPageContract.AccountPageView> implements AccountPageContract.Presenter {


    private IUserDelateService userService;

    public AccountPagePresenter(AccountPageContract.AccountPageView view) {
        super(view);
        // The service is looked up once here and held for the presenter's life.
        userService = (IUserDelateService) ARouter.getInstance().build("/user/service_data")
                .navigation();
    }

    @Override
    public void getAccountInfo() {
        AccountPageModel.getInstance().loadAccountPage(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                // A null page at this point counts as a failed load, even though onBegin was
                // reached.
                if (AccountPageModel.getInstance().getAccountPage() == null) {
                    getView().onLoadFailed();
                } else {
                    setAccountType();
                    getView().setLoadingState(isRankNotA());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (AccountPageModel.getInstance().getAccountPage() == null) {
                    getView().showToast(message);
                } else {
                    getView().showError("网络请求失败");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void setAccountType() {
        // Saving and posting happen only when the model's header is non-empty and differs from the
        // stored one, ignoring case. For example, "a" against "A" posts nothing, so repeated loads
        // of the same header fire no event.
        if (userService != null && !StringUtils.isEmptyString(AccountPageModel.getInstance().getRankHeader()) &&
                !AccountPageModel.getInstance().getRankHeader().equalsIgnoreCase(userService.getRankHeader())) {
            userService.saveRankHeader(AccountPageModel.getInstance().getRankHeader());
            RxBus.getInstance().post(new AccountTypeChangeEvent());
        }
    }

    /**
     * Uses the user service's answer and falls back to the model's only when no service was found.
     */
    public boolean isRankNotA() {
        return userService == null
                ? AccountPageModel.getInstance().isRankNotA()
                : userService.isRankNotA();
    }

}
