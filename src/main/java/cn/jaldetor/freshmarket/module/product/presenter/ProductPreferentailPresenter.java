/*
 * Fetches promotion and voucher data for one SKU through the model and maps it onto the promotion
 * view; it also claims a voucher. Each call passes an anonymous lifecycle callback to the model.
 * The model's stored promotion info is read inside onBegin, failures reach onFailure with a
 * message, and onFinish does nothing. Both methods' callbacks return without touching the view
 * once it is detached.
 */
package cn.jaldetor.freshmarket.module.product.presenter;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.product.contract.ProductContract2;
import cn.jaldetor.freshmarket.module.product.model.ProductPrefrentailModel;

public class ProductPreferentailPresenter extends MVPPresenter<ProductContract2.View2> {
    ProductPrefrentailModel model = new ProductPrefrentailModel();

    public ProductPreferentailPresenter(ProductContract2.View2 view) {
        super(view);
    }

    public void loadPreferential(String skuid) {
        model.requestPromotion(skuid, new PresenterLifecycle() {
            @Override
            public void onBegin() {
                // When the view is detached, the result is dropped and nothing is shown.
                if (!isViewAttached()) {
                    return;
                }

                if (model.getPromotionInfo() != null && !StringUtils.isEmptyCollection(model.getPromotionInfo().getPromotionShow())) {
                    getView().showPromotions(model.getPromotionInfo().getPromotionShow());
                } else {
                    getView().hidePromotionViews();
                }
                // Set only when the coupon view was hidden because the voucher list was empty; the
                // empty-state check below reads it.
                boolean emptyVoucherShown = false;
                // 优惠券
                if (model.getPromotionInfo() != null && model.getPromotionInfo().getVoucherInfo() != null) {
                    getView().showVouchers(model.getPromotionInfo().getVoucherList());
                    boolean unusableImgShown = false;
                    // An unusable voucher that has a notice image shows that image and skips
                    // hiding the coupon view, even when the voucher list is empty.
                    if (!model.getPromotionInfo().getVoucherInfo().isCanUseVoucher()
                            && !StringUtils.isEmpty(model.getPromotionInfo().getVoucherInfo().getUnUseVoucherImg())) {
                        unusableImgShown = true;
                        getView().showNoPreferentNotice(model.getPromotionInfo().getVoucherInfo().getUnUseVoucherImg());
                    }
                    if (!unusableImgShown && StringUtils.isEmptyCollection(model.getPromotionInfo().getVoucherList())) {
                        emptyVoucherShown = true;
                        getView().hideCouponView();
                    }
                }

                // Empty state needs either no promotion info, or no promotions plus a hidden
                // coupon view. For example, empty promotions with a null voucherInfo leave the
                // flag false, so showLoadingState runs instead.
                if (model.getPromotionInfo() == null || (StringUtils.isEmptyCollection(model.getPromotionInfo().getPromotionShow()) && emptyVoucherShown)) {
                    getView().showEmptyState();
                } else {
                    getView().showLoadingState();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (!isViewAttached()) {
                    return;
                }

                getView().showError(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 领取优惠券: a taken voucher is redrawn as taken; a refusal is shown as a toast.
     */
    public void getVoucher(String skuid, String voucherId) {
        model.getVoucher(skuid, voucherId, new PresenterLifecycle() {
            @Override
            public void onBegin() {
                if (isViewAttached()) {
                    getView().showVoucherTaken();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (isViewAttached()) {
                    getView().showToast(message);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
