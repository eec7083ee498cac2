package cn.jaldetor.freshmarket.module.product.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.freshmarket.module.product.bean.PromotionInfo;

import java.util.List;

/**
 * 优惠信息弹窗: a product's promotions and vouchers.
 */
public interface ProductContract2 {

    interface View2 extends IView {
        void showPromotions(List<PromotionInfo.PromotionShow> list);

        void showVouchers(List<PromotionInfo.VoucherInfo> list);

        void hidePromotionViews();

        void hideCouponView();

        /**
         * Shows the image telling that this product takes no voucher.
         */
        void showNoPreferentNotice(String source);

        /**
         * Ends the loading state and shows the content.
         */
        void showLoadingState();

        void showEmptyState();

        /**
         * A voucher was taken: its row now shows it as taken.
         */
        void showVoucherTaken();
    }
}
