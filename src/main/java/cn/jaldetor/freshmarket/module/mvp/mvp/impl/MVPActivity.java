/*
 * Activity base for MVP screens that fixes the order of the subclass set-up hooks, creates the
 * presenter and serves the view contract with a reusable loading dialog and toasts. The presenter
 * is built only after the views exist, and loadData runs last so it can use both.
 */
package cn.jaldetor.freshmarket.module.mvp.mvp.impl;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.base.widget.LoadingDialog;
import cn.jaldetor.freshmarket.module.mvp.base.BaseActivity;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public abstract class MVPActivity<P extends IPresenter> extends BaseActivity implements IView {
    protected P presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set after BaseActivity's permission check, and before bindViews, which needs
        // the inflated views.
        setContentView(getLayoutId());
        bindViews();
        initListeners();
        initViews();
        presenter = createPresenter();
        loadData();
    }

    protected abstract void bindViews();

    protected abstract void initListeners();

    protected abstract void initViews();

    protected abstract P createPresenter();

    protected abstract void loadData();

    @Override
    protected void onDestroy() {
        // super.onDestroy disposes subscriptions first, then the loading dialog is closed.
        super.onDestroy();
        hideLoading();
    }

    @Override
    public void showMessage(String message, boolean isCancelable) {
        // Reuses a dialog already registered under this tag, as after recreation, before making a
        // new one.
        loadingDialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("loading_activity");
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (loadingDialog != null){
            loadingDialog.setMessage(message);
            loadingDialog.setDialogCancelable(isCancelable);
            // Shown under the same tag so that later lookups find it.
            loadingDialog.show(getSupportFragmentManager(), "loading_activity");
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            // Allowing state loss lets this run from onDestroy, after the instance state has been
            // saved.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showText(message);
    }

    @Override
    public void showToast(String message) {
        // Plain toasts share the error path, so both look the same.
        showError(message);
    }

    @Override
    public Lifecycle getViewLifecycle() {
        return this.getLifecycle();
    }
}
