package cn.jaldetor.freshmarket.module.order.refund.view;

import cn.jaldetor.freshmarket.module.order.refund.bean.FillOutRefundForm;

/**
 * The refund form screen as RefundFormPresenter drives it.
 */
public interface RefundFormView {

    void showForm(FillOutRefundForm form);

    void showFailure();

    /** The add tile was clicked: choose camera or gallery. */
    void showUploading();

    void showStorageUnavailable();

    void showCameraError();

    void showGalleryError();

    /** A photo was added to or removed from the presenter's images. */
    void showImages();

    void showTokenReady();

    /** Upload progress in percent; done with 100 when every photo is up. */
    void setUploadProgress(long progress, boolean done);

    void showRefundSuccess();

    void showMessage(String msg);
}
