package cn.jaldetor.freshmarket.module.mine.promocode.view;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

/**
 * View contract for the promo code page's personal code upload: preparing the picture, the upload's
 * progress and the submit's answer.
 */
public interface PromoCodeFragmentView extends IView {

    void showLoading();

    void notifyImageAdded();

    void showImageError();

    void showImageTooLarge();

    void showUploadStart();

    void showUploadError();

    void updateProgress(int progress, boolean isDone);

    void showSubmitLoading();

    void showMessage(String message);

    void showLoginExpired();
}
