/*
 * Behaviour each MVP view offers its presenter: toast, error and message display, hiding the
 * loading state, and access to the view's Lifecycle.
 */
package cn.jaldetor.freshmarket.module.mvp.mvp.interfaces;

import android.arch.lifecycle.Lifecycle;

/**
 * Description: View 基础接口，定义了基础MVP中的view层应该具有的行为
 */

public interface IView {
    public void showToast(String msg);
    public void showError(String err);

    public void hideLoading();

    public void showMessage(String message, boolean cancel);

    Lifecycle getViewLifecycle();
}
