/*
 * Fetches coupon pages for one voucher state and keeps the merged list and paging numbers in
 * public fields for CouponListPresenter to read. Each success copies the server's pageNo, pageSize
 * and page count into the fields. It then clears the list for page 0 or appends to it for later
 * pages, and only after that calls onBegin, so the fields already hold the new page when the
 * presenter reads them.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.module;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.api.MineApiManager;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponItemBean;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponListBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponListModule extends MVPModel {

    /**
     * Grows across pages until a page-0 response clears it; the presenter hands this same list to
     * the view.
     */
    public ArrayList<CouponItemBean> coupons = new ArrayList<>();
    public int pageNo;
    public int totalPages;
    public int pageSize;

    public void loadCouponList(int voucherState, final int pageNo, int pageSize, final IModel.ModelCallback callback) {
        subscribeWithLifecycle(MineApiManager.getMineApi().requestCouponListData(buildParams(voucherState, pageNo, pageSize)), new BaseResponseCallback<CouponListBean>() {

            @Override
            public void onResult(int i, String s) {
                callback.onFailure(i, s);
            }

            @Override
            public void onSuccess(CouponListBean couponListBean) {
                if (couponListBean != null) {
                    totalPages = couponListBean.pages;
                    CouponListModule.this.pageSize = couponListBean.pageSize;
                    CouponListModule.this.pageNo = couponListBean.pageNo;
                    // pageNo here is the requested page, the final parameter, because the field is
                    // reached through CouponListModule.this. A refresh with page 0 drops the old
                    // coupons, while page 2 adds after pages 0 and 1.
                    if (pageNo == 0) {
                        coupons.clear();
                    }
                    if (couponListBean.voucherList != null && couponListBean.voucherList.size() > 0) {
                        coupons.addAll(couponListBean.voucherList);
                    }
                    callback.onBegin();
                } else {
                    // A null body is reported as failure code 0.
                    callback.onFailure(0, "数据为空");
                }
            }

            @Override
            public void onStart() {
                // The request's start is forwarded as onFinish, which the presenter maps to the
                // view's showEmpty.
                callback.onFinish();
            }
        }, callback.getLifecycle());
    }

    private HashMap<String, Integer> buildParams(int voucherState, int pageNo, int pageSize) {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("voucherState", voucherState);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return params;
    }
}
