/*
 * Loads the refund progress for one order item and exposes its images through RefundPresenter.
 * requestRefundProgress2 shows loading and queries the API with the order and item ids kept in
 * RefundProgressModel. It stores a non-null result and hands it to the view; errors and null
 * results both show failure. The upload and add-button hooks do nothing here, so the image list
 * stays as the server returned it.
 */
package cn.jaldetor.freshmarket.module.order.refund.presenter;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.order.api.OrderApiManager;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamRefundProgress;
import cn.jaldetor.freshmarket.module.order.refund.model.RefundProgressModel;
import cn.jaldetor.freshmarket.module.order.refund.bean.ItemImage;
import cn.jaldetor.freshmarket.module.order.refund.bean.RefundProgressDetail;
import cn.jaldetor.freshmarket.module.order.refund.view.RefundProgressView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RefundProgressPresenter implements RefundPresenter {

    private RefundProgressView view;
    private RefundProgressModel model;

    public RefundProgressPresenter(RefundProgressView view) {
        this.view = view;
        model = new RefundProgressModel();
    }

    public RefundProgressDetail getProgressDetail() {
        return model.getProgressDetail();
    }

    public void setProgressDetail(RefundProgressDetail progressDetail) {
        model.setProgressDetail(progressDetail);
    }

    /**
     * setOrderId and setOrderItemId must be called first, since the request params are read from
     * the model.
     */
    public void requestRefundProgress2() {
        view.showLoading();
        RequestParamRefundProgress params = new RequestParamRefundProgress();
        params.setOrderId(getOrderId());
        params.setOrderItemId(getOrderItemId());
        OrderApiManager.getOrderApi().requestRefundProgress(params)
                .compose(RxSchedulers.transformer)
                .subscribe(new Observer<RefundProgressDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RefundProgressDetail progressDetail) {
                        onProgressLoaded(progressDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showFailure();
                    }

                    @Override
                    public void onComplete() {

                    }


                    // A null detail counts as failure and leaves any previously stored detail in
                    // place.
                    public void onProgressLoaded(RefundProgressDetail detail) {
                        if (detail == null) {
                            view.showFailure();
                            return;
                        }
                        setProgressDetail(detail);
                        view.showProgress(detail);
                    }
                });
    }

    public String getOrderId() {
        return model.getOrderId();
    }

    public void setOrderId(String orderId) {
        model.setOrderId(orderId);
    }

    public String getOrderItemId() {
        return model.getOrderItemId();
    }

    public void setOrderItemId(String orderItemId) {
        model.setOrderItemId(orderItemId);
    }

    /**
     * Returns the server's check_detail.item_images list itself when it is non-empty, otherwise a
     * new empty list. Callers therefore never receive null, and edits made to an empty result are
     * not kept.
     */
    @Override
    public List<ItemImage> getImages() {
        RefundProgressDetail progressDetail = model.getProgressDetail();
        if (progressDetail != null) {
            RefundProgressDetail.CheckDetail checkDetail = progressDetail.check_detail;
            if (checkDetail != null && !CommonUtils.isCollectionEmpty(checkDetail.item_images)) {
                return checkDetail.item_images;
            }
        }
        return new ArrayList<ItemImage>();
    }

    /**
     * No-op: nothing is uploaded from the progress screen.
     */
    @Override
    public void startUpload() {

    }

    /**
     * No-op: progress images get no add-button placeholder.
     */
    @Override
    public void ensureAddButton(List<ItemImage> images) {

    }

}
