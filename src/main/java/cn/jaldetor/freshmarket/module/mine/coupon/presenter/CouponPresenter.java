/*
 * Drives CouponModel for a coupon view that supports refresh and load more, and turns the model's
 * results into view calls. refresh and loadMore both go through loadCoupons. On success the
 * model's latest page goes to onDataLoaded for a refresh or to onDataFailed for a load more.
 * Failure code -10 (empty first page) ends loading, -20 (no more pages) shows nothing, and any
 * other code is shown as an error and a toast.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.presenter;

import android.arch.lifecycle.Lifecycle;

import cn.jaldetor.freshmarket.module.mine.coupon.contract.CouponDataView;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponItemBean;
import cn.jaldetor.freshmarket.module.mine.coupon.module.CouponModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import java.util.List;

public class CouponPresenter extends MVPPresenter<CouponDataView<List<CouponItemBean>>> {




    /**
     * Holds the page number, hasMore and the last page; one instance per presenter.
     */
    private CouponModel model = new CouponModel();


    public CouponPresenter(CouponDataView view) {
        super(view);
    }

    private void loadCoupons(boolean isRefresh){

        model.loadCoupons(isRefresh, new IModel.ModelCallback() {
            @Override
            public void onBegin() {

                if (isRefresh)
                    getView().onDataLoaded(model.getCouponItems());
                else
                    getView().onDataFailed(model.getCouponItems());

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

                if (-10 == errorCode) {

                    getView().onLoadFinished();

                } else if (-20 != errorCode) {
                    getView().showError(errorMessage);
                    getView().showToast(errorMessage);
                }

            }

            @Override
            public void onFinish() {

            }

            @Override
            public Lifecycle getLifecycle() {
                return getView().getViewLifecycle();
            }
        });
    }

    public void refresh() {
        loadCoupons(true);
    }

    public void loadMore() {
        loadCoupons(false);
    }

    /**
     * Reflects the last response: false after a null or short page.
     */
    public boolean isHasMore() {
        return model.isHasMore();
    }

    public void setProductJson(String productJson) {
        model.setProductJson(productJson);
    }

    public void setRedPacketId(int redPacketId) {
        model.setRedPacketId(redPacketId);
    }

}
