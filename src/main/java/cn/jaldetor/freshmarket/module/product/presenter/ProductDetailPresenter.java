/*
 * Presents a product detail screen. setSku and setNationwide configure the model, then
 * loadProductDetail fetches the detail; on success it shows the header, countdown and
 * group-purchase info and then loads related recommendations. When the detail carries a countdown,
 * a 100 ms ticker drives the view's countdown display and reloads the detail when it reaches zero.
 * The recommendations and the model's request id feed the exposure, click and add-to-cart
 * statistics.
 */
package cn.jaldetor.freshmarket.module.product.presenter;

import android.app.Activity;
import android.widget.ImageView;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.product.animation.ImageLoader;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.NormalProductBean;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetail;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetailBean;
import cn.jaldetor.freshmarket.module.product.contract.ProductDetailContract;
import cn.jaldetor.freshmarket.module.product.model.ProductDetailModel;
import cn.jaldetor.freshmarket.module.product.statistics.ProductStatistics;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProductDetailPresenter extends MVPPresenter<ProductDetailContract.View2> {

    private String tag = "ProductDetailPresenter";
    ProductDetailModel model = new ProductDetailModel();
    private ImageLoader imageLoader;

    public ProductDetailPresenter(ProductDetailContract.View2 view) {
        super(view);
        // The view must already supply its image parent, target and options, since the loader is
        // built in the constructor.
        imageLoader = new ImageLoader(getView().getImageParent(), getView().getImageTarget(), getView().getImageOptions());
    }

    public void setSku(String sku) {
        model.setSku(sku);
    }

    public void setNationwide(int nationwide) {
        model.setNationwide(nationwide);
    }

    private int currentIndex = 0;

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        getView().showCurrentIndex(this.currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getNationwide() {
        return model.getNationwide();
    }

    public boolean isOutOfStock() {//是否无货
        // False when no detail is loaded; true when stock is zero or negative.
        return model.getProductDetail() != null && model.getProductDetail().getStock() <= 0;
    }

    public void loadProductDetail() {//加载商品详情
        getView().showLoadingView();
        model.loadProductDetail(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                // On success, the countdown and group info are shown only for a non-null detail,
                // while the timer starts whenever the countdown info has time left.
                // Recommendations are reloaded after every successful detail load, including the
                // reload at the end of a countdown.
                getView().showProductDetail(model.getProductDetail());//顶部头部
                ProductDetail productDetail = model.getProductDetail();
                if(productDetail != null){
                    getView().showCountDownInfo(model.getCountDownInfo(), productDetail.getActivityType(), true);//倒计时
                    getView().showGroupInfos(model.getGroupInfos());//加载拼团列表
                }

                ProductDetailBean.CountDownInfo info = model.getCountDownInfo();
                if (info != null) {
                    if (info.getLastTime() > 0) {
                        startCountDown(info.getLastTime());
                    }
                }

                //加载相关推荐的商品
                loadRecommendProducts();
            }

            @Override
            public void onFailure(int err_code, String errMsg) {
                getView().showError(errMsg);//错误布局
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void loadRecommendProducts() {//获取相关推荐商品
        model.loadRecommendProducts("product", new PresenterLifecycle(){

            @Override
            public void onBegin() {
                getView().showRecommendProducts(model.getRecommendProducts(), model.getRequestId());
            }

            @Override
            public void onFailure(int err_code, String errMsg) {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public ProductDetail getProductDetail() {
        return model.getProductDetail();
    }

    public ProductDetailBean.BtnInfo getBtnInfo() {
        return model.getBtnInfo();
    }

    public int getStock() {
        // Reports 0 stock before the detail is loaded.
        if(model.getProductDetail() == null){
            return 0;
        }else{
            return model.getProductDetail().getStock();
        }
    }

    public void showImage(Activity activity, ImageView imageView) {
        imageLoader.start(activity, imageView);
    }

    public void onResume(){
    }

    public void onPause(){
    }

    public void reportExposure(int pos0, int pos1) {
        // A negative bound or a reversed range skips reporting. A range ending past the
        // recommendation list still sends an event, with empty lists. For example, a range of 0..2
        // over five recommendations reports positions 0, 1 and 2 with their skus and type names.
        if (pos0 <= -1 || pos1 <= -1 || pos0 > pos1) {
            return;
        }

        List<Integer> pos = new ArrayList<>();
        List<String> sku = new ArrayList<>();
        List<String> productType = new ArrayList<>();

        //只针对推荐商品上报
        List<BaseCellBean> cells = model.getRecommendProducts();
        if(!CommonUtils.isCollectionEmpty(cells)){
            if (pos1 < cells.size()) {
                for (int i = pos0; i <= pos1; i++) {
                    pos.add(i);
                    // Each recommendation in range is read as a NormalProductBean to get its sku.
                    sku.add(((NormalProductBean)cells.get(i)).getSku());
                    productType.add(getCellTypeName(cells.get(i).getCellType()));
                }
            }
        }

        ProductStatistics.getInstance().trackExposureProduct(model.getRequestId(), sku, pos,productType);
    }

    private String getCellTypeName(int cellType){
        String productType = "normal";
        if (6 == cellType) {
            productType = "sec_kill";
        } else if (7 == cellType) {
            productType = "group_purchase";
        }
        return productType;
    }

    public void reportAddCart(String sku, int pos, int cellType) {//加购物车上报
        ProductStatistics.getInstance().trackAddCart(sku, pos, model.getRequestId(),getCellTypeName(cellType));
    }

    public void reportClick(String sku, int pos, int cellType) {//点击商品上报
        ProductStatistics.getInstance().trackClickProduct(sku, pos, model.getRequestId(),getCellTypeName(cellType));
    }

    private Disposable countDownDisposable;

    public void cancelCountDown() {
        if (countDownDisposable != null) {
            if (!countDownDisposable.isDisposed()) {
                countDownDisposable.dispose();
            }
        }
    }

    private void startCountDown(final long count) {
        // Any running countdown is disposed first, so only one ticker updates the view.
        if (countDownDisposable != null) {
            if (!countDownDisposable.isDisposed()) {
                countDownDisposable.dispose();
            }
        }

        // 以 100 毫秒为单位的总时长
        final long totalTime = 10 * count;
        // count is turned into tenths of a second; a count of 0 or less starts nothing.
        if (totalTime > 0) {
            // interval emits 0, 1, 2 and so on every 100 ms, starting immediately, and map turns
            // each value into the tenths remaining.
            countDownDisposable = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.transformer)
                    .map(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            return toRemaining((Long)o);
                        }

                        public Long toRemaining(Long aLong) throws Exception {
                            return totalTime - aLong;// remaining time
                        }
                    })
                    .doOnNext(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            updateCountDown((Long)o);
                        }

                        public void updateCountDown(Long remainingTime) throws Exception {
                            // Splits tenths into parts: 36000 per hour, 600 per minute and 10 per
                            // second. For example, 37250 gives 1 h, 2 min, 5 s and 0 tenths.
                            long hours = remainingTime / 36000;
                            long minutes = (remainingTime % 36000) / 600;
                            long seconds = (remainingTime % 600) / 10;
                            long milSeconds = (remainingTime % 10);
                            getView().updateCountDown(hours, minutes, seconds, milSeconds);
                        }
                    })
                    .take(totalTime + 1)
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // take(totalTime + 1) stops after the tick that shows 0. Completion
                            // then reloads the detail, which may start a new countdown.
                            loadProductDetail();//查询当前商品
                        }
                    }).subscribe();

        }
    }
}
