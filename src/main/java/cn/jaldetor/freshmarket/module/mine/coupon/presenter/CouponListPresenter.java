/*
 * Passes coupon list requests from the view to CouponListModule and turns the module's callbacks
 * into view calls chosen by the action number. On success it reads the module's pageNo, totalPages
 * and coupons, which the module has already updated, and hands them to the view.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.presenter;

import android.arch.lifecycle.Lifecycle;

import cn.jaldetor.freshmarket.module.mine.coupon.contract.CouponListView;
import cn.jaldetor.freshmarket.module.mine.coupon.module.CouponListModule;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

/**
 * Routes CouponListModule results to the view by action. 1 is the first load and the multi-state
 * retry, 2 comes from the refresh listener (page 0 again), and 3 from the load-more listener (the
 * next page).
 */
public class CouponListPresenter extends MVPPresenter<CouponListView> {
    /**
     * Created once per presenter, so its coupon list and page numbers persist across every load
     * this presenter makes.
     */
    private CouponListModule module;

    public CouponListPresenter(CouponListView view) {
        super(view);
        module = new CouponListModule();
    }

    public void loadCouponList(final int action, int voucherState, int pageNo, int pageSize) {
        module.loadCouponList(voucherState, pageNo, pageSize, new IModel.ModelCallback() {
            @Override
            public void onBegin() {
                // Any action other than 1, 2 or 3 updates nothing, here and in onFailure.
                switch (action) {
                    case 1:
                        // The same list instance is passed on each call and holds every page
                        // loaded since the last page-0 response.
                        getView().showCoupons(module.pageNo, module.totalPages, module.coupons);
                        break;
                    case 2:
                        getView().showRefreshedCoupons(module.pageNo, module.totalPages, module.coupons);
                        break;
                    case 3:
                        getView().showMoreCoupons(module.pageNo, module.totalPages, module.coupons);
                        break;
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                switch (action) {
                    case 1:
                        getView().showLoadError(errorCode, errorMessage);
                        break;
                    case 2:
                        getView().showRefreshError(errorCode, errorMessage);
                        break;
                    case 3:
                        getView().showLoadMoreError(errorCode, errorMessage);
                        break;

                }
            }

            @Override
            public void onFinish() {
                // The module reaches this when the request starts, not when it ends.
                getView().showEmpty();
            }

            @Override
            public Lifecycle getLifecycle() {
                // The module passes this lifecycle to subscribeWithLifecycle along with the
                // request.
                return getView().getViewLifecycle();
            }
        });

    }

}
