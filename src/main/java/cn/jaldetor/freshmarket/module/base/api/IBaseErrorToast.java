package cn.jaldetor.freshmarket.module.base.api;

/**
 * A view that shows a request's error text to the user (as a toast).
 */
public interface IBaseErrorToast {

    void showError(String message);
}
