package cn.jaldetor.freshmarket.module.product.contract;

import android.view.View;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetail;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetailBean;

import java.util.List;

/**
 * 商品详情
 */
public interface ProductDetailContract {

    interface View2 extends IView {
        /**
         * The three views the picture preview animates between; read once, when the presenter is
         * made.
         */
        View getImageParent();

        View getImageTarget();

        View getImageOptions();

        void showCurrentIndex(int index);

        void showLoadingView();

        void showProductDetail(ProductDetail productDetail);

        void showCountDownInfo(ProductDetailBean.CountDownInfo info, int activityType, boolean start);

        void showGroupInfos(List<ProductDetailBean.GroupInfo> groupInfos);

        void showRecommendProducts(List<BaseCellBean> products, String requestId);

        /**
         * The last value is tenths of a second.
         */
        void updateCountDown(long hours, long minutes, long seconds, long milSeconds);
    }
}
