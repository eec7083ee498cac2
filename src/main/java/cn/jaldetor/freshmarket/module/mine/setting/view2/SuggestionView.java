/*
 * Callbacks that SuggestionPresenter uses to show loading, show toasts and signal success;
 * getActivity supplies the context used to read string resources.
 */
package cn.jaldetor.freshmarket.module.mine.setting.view2;

import android.app.Activity;

public interface SuggestionView {

    void showLoading();

    void showToast(String msg);

    void onSubmitSuccess();

    Activity getActivity();

}
