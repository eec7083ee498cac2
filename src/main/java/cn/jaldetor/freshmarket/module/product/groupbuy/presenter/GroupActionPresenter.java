/*
 * Runs the two group-start actions other screens trigger: opening a group for a product and
 * promoting one. Each shows a loading state on the optional view and posts the product number. A
 * reply that carries a group number routes to the next page through ARouter, while an empty group
 * number or an error result shows a message instead. Every view call is guarded, so a null view
 * only skips the UI feedback.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.presenter;

import cn.jaldetor.basiclib.net.CallbackObserver;
import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupNoBean;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApiManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 拼团中各种动作处理
 */
public class GroupActionPresenter {
    /**
     * May be null; the helpers check it before every call.
     */
    private IView view;

    public GroupActionPresenter(final IView view) {
        this.view = view;
    }

    /**
     * sku, count and nationwide are not sent to the server; they only travel on to the
     * order-confirm route along with the returned group and order numbers.
     */
    public void openGroup2(final String sku, final int count, final int nationwide, String productNo) {
        showLoading();
        Map<String, String> body = new HashMap<String, String>();
        body.put("productNo", productNo);
        // The request passes through RxSchedulers.transformer before subscribing, and the
        // subscriber hooks map to the UI: onResult shows its message and onStart hides loading.
        ProductApiManager.getProductApi()
                .openGroup(body)
                .compose(RxSchedulers.transformer)
                .subscribe(new CallbackObserver<GroupNoBean>(new BaseResponseCallback<GroupNoBean>() {
                    @Override
                    public void onSuccess(GroupNoBean data) {
                        // A reply with no group number counts as a failed open even though the
                        // request itself succeeded.
                        if (StringUtils.isEmpty(data.getGroupNo())) {
                            showToast("开团失败，请稍候重试");
                        } else {
                            ARouter.getInstance().build("/product/group_orderConfirm")
                                    .withString("sku", sku)
                                    .withInt("count", count)
                                    .withInt("nationwide", nationwide)
                                    .withString("groupNo", data.getGroupNo())
                                    .withString("groupOrderNo", data.getOrderNo())
                                    .navigation();
                        }
                    }

                    @Override
                    public void onResult(int code, String msg){
                        showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        hideLoading();
                    }
                }));
    }

    /**
     * Loading is shown by calling showMessage with empty text and false.
     */
    private void showLoading() {
        if (view != null) {
            view.showMessage("", false);
        }
    }

    /**
     * 开团或一键开团
     */
    public void promoteGroup(final String sku) {
        showLoading();
        final Map<String, String> body = new HashMap<>();
        // Here the sku itself is sent as productNo.
        body.put("productNo", sku);
        ProductApiManager.getProductApi()
                .promotionGroup(body)
                .compose(RxSchedulers.transformer)
                .subscribe(new CallbackObserver<GroupNoBean>(new BaseResponseCallback<GroupNoBean>() {
                    @Override
                    public void onSuccess(GroupNoBean data) {
                        if (StringUtils.isEmpty(data.getGroupNo())) {
                            showToast("开团失败，请稍候重试");
                        } else {
                            // Success opens the group detail page flagged as an invitation, then
                            // records a share click tagged with the sku.
                            ARouter.getInstance().build("/product/group_info")
                                    .withString("groupNo", data.getGroupNo())
                                    .withString("groupOrderNo", data.getOrderNo())
                                    .withBoolean("isInvite", true)
                                    .navigation();
                            StatisticsManager.trackEvent("click_shareGroup", "sku", sku);
                        }
                    }

                    @Override
                    public void onResult(int code, String msg){
                        showToast(msg);
                    }

                    @Override
                    public void onStart() {
                        hideLoading();
                    }
                }));
    }

    private void hideLoading(){
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * Messages go to the view's showError.
     */
    private void showToast(String msg) {
        if (view != null) {
            view.showError(msg);
        }
    }
}
