/*
 * Fragment base for MVP screens that follows the activity base. The view is inflated and set up in
 * onCreateView, and the presenter is created and loadData called in onActivityCreated. The view
 * contract is served by a loading dialog held in the child fragment manager, plus toasts. The
 * context captured on attach stays available to subclasses.
 */
package cn.jaldetor.freshmarket.module.mvp.mvp.impl;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.basiclib.log.Logger;
import cn.jaldetor.freshmarket.module.base.utils.ToastUtil;
import cn.jaldetor.freshmarket.module.base.widget.LoadingDialog;
import cn.jaldetor.freshmarket.module.mvp.base.BaseFragment;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public abstract class MVPFragment<P extends IPresenter> extends BaseFragment implements IView {

    protected P presenter;
    protected Context context;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context passed on attach for subclasses to use.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("tag","fragment="+this.getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Listeners are set up before bindViews, so anything bindViews assigns is still unset
        // while initListeners runs.
        initListeners();
        bindViews(view);
        initViews(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after onCreateView so that the presenter's view calls find bound widgets;
        // loadData then runs with both ready.
        presenter = createPresenter();
        loadData();
    }

    protected abstract void bindViews(View view);

    protected abstract void initViews(View view);

    protected abstract void initListeners();

    protected abstract P createPresenter();

    protected abstract void loadData();

    @Override
    public void onDestroy() {
        // Closed before super.onDestroy releases the disposables.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void showMessage(String message, boolean isCancelable) {
        // The child fragment manager and the tag "loading" give each fragment its own dialog,
        // which is reused if it is already registered.
        loadingDialog = (LoadingDialog) getChildFragmentManager().findFragmentByTag("loading");
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
            loadingDialog.setDialogCancelable(isCancelable);
            loadingDialog.show(getChildFragmentManager(), "loading");
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showText(message);
    }

    @Override
    public void showToast(String message) {
    }

    protected boolean isActivityAlive() {
        // False when the fragment is detached and also when the activity is finishing, so async
        // results can check this before touching the UI.
        return getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public Lifecycle getViewLifecycle() {
        // Returns the fragment's lifecycle rather than its view's, so observers such as the
        // presenter end with the fragment.
        return this.getLifecycle();
    }
}
