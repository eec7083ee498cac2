/*
 * Shows the earnings page: a MultiStateLayout wraps a content area, and the child fragment placed
 * in that area depends on the presenter's result. Loading starts in loadData, on retry, on any
 * RefreshEvent from RxBus, and each time the fragment is shown again; every one of these calls
 * getAccountInfo on the presenter. The presenter answers through setLoadingState, onLoadFailed or
 * showToast, which switch the layout between its content, empty and error states. Every call site
 * casts the base-class presenter to AccountPagePresenter, so an override of newPresenter must
 * return that type.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.event.RefreshEvent;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.interfaces.AccountPageContract;
import cn.jaldetor.freshmarket.module.mine.performance.persenter.AccountPagePresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.functions.Consumer;

/**
 * @describe 收益的页面
 */
@Route(path = "/mine/accountpage")
public class AccountPageFragment extends BaseMVPFragment implements AccountPageContract.AccountPageView {

    /**
     * Assigned in bindViews. initViews, loadData and every presenter callback dereference it, so
     * they need bindViews to have run first.
     */
    private MultiStateLayout multiStateLayout;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void bindViews(View view) {
        multiStateLayout = view.findViewById(R.id.multi_state_layout);
        multiStateLayout.setErrorView(R.drawable.base_icon_network_error, "", "");
    }

    @Override
    protected void initViews(View view) {
        // Retry from the layout's own views first switches to the loading state, then asks for the
        // account info again.
        multiStateLayout.setOnRefreshListener(new MultiStateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                multiStateLayout.showLoading();
                ((AccountPagePresenter) presenter).getAccountInfo();
            }
        });
        // Every RefreshEvent posted on the bus reloads the account info, whoever sends it, until
        // the fragment is destroyed.
        addDisposable(RxBus.getInstance().subscribe(RefreshEvent.class, new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent refreshEvent) throws Exception {
                onRefreshEvent(refreshEvent);
            }

            public void onRefreshEvent(RefreshEvent refreshEvent) throws Exception {
                // 需要刷新的页面
                ((AccountPagePresenter) presenter).getAccountInfo();
            }
        }));
    }

    @Override
    protected void loadData() {
        multiStateLayout.showLoading();
        ((AccountPagePresenter) presenter).getAccountInfo();
    }

    protected AccountPagePresenter newPresenter() {
        return new AccountPagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_account_page;
    }

    @Override
    public void setLoadingState(boolean isHasData) {
        // Called by the presenter with its data flag. Both branches swap the single child under
        // fl_content, and the call ends by showing content.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (isHasData) {
            // With data, the account info page (/mine/account_info) fills fl_content. Without data,
            // AccountCFragment fills it. Replace keeps only one child there.
            transaction.replace(R.id.fl_content, (Fragment) ARouter.getInstance().build("/mine/account_info").navigation());
        } else {
            transaction.replace(R.id.fl_content, AccountCFragment.newInstance());
        }
        // Commits even after the host state has been saved, so a late answer does not throw there;
        // the swap can then be lost when that state is restored.
        transaction.commitAllowingStateLoss();

        multiStateLayout.showContent();
    }

    @Override
    public void onLoadFailed() {
        // A failed load shows the empty state, not the error state.
        multiStateLayout.showEmpty();
    }

    @Override
    public void showToast(String message) {
        // The message is ignored: any toast request only switches to the error view, whose retry
        // goes through the listener set in initViews.
        multiStateLayout.showError();
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the fragment becomes visible again, without showing the loading
        // state. The isAdded check keeps the presenter call away from a fragment that is not
        // attached.
        if (!hidden && isAdded()) {
            ((AccountPagePresenter) presenter).getAccountInfo();
        }
    }


}
