/*
 * Shows one flash-sale product list. The interactor loads the cells for a SKU, and getCellList
 * hands them to the view together with a description. When getNextTime2 is positive, it also shows
 * a pending view and a countdown. The countdown is an Rx interval ticking every 100 ms that pushes
 * hours, minutes, seconds and tenths to the view until it reaches zero. reportExposure sends the
 * SKU, position and type of visible cells to statistics. Call setSkuId before loadGoods, which
 * passes that value to the interactor.
 */
package cn.jaldetor.freshmarket.module.product.presenter;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.contract.SeckillProductContract;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductListItem;
import cn.jaldetor.freshmarket.module.product.seckill.interactor.SeckillInteractor;
import cn.jaldetor.freshmarket.module.product.statistics.ProductStatistics;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SeckillProductPresenter extends MVPPresenter<SeckillProductContract.SeckillView> {
    private SeckillInteractor interactor;
    /**
     * Sent to the interactor by loadGoods and reported in the sub-category slot of exposure
     * statistics.
     */
    private String skuId;
    private Disposable countdownDisposable;

    public SeckillProductPresenter(SeckillProductContract.SeckillView view) {
        super(view);
        interactor = new SeckillInteractor(view);
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void loadGoods() {
        interactor.loadSeckillProduct(skuId);
    }

    public List<BaseCellBean> getCellList() {
        List<BaseCellBean> cellList = null;
        // No cells: the view gets onEmptyData(), no countdown starts and null is returned.
        if (StringUtils.isEmptyCollection(interactor.getCells())) {
            getView().onEmptyData();
        } else {
            // 倒计时
            if (interactor.getNextTime2() > 0) {
                getView().showPendingView();
                startCountdown(interactor.getNextTime2());
            } else {
                getView().hidePendingView();
            }
            getView().setDescription(interactor.getDescription2());
            cellList = interactor.getCells();
        }
        return cellList;
    }

    private void startCountdown(final long remainingTime) {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // 以 100 毫秒为一个计数单位
        final long totalMillis = remainingTime * 10;
        if (totalMillis > 0) {
            countdownDisposable = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.transformer)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return totalMillis - aLong;
                        }
                    })
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Splits the remaining ticks at 36000 per hour, 600 per minute and 10
                            // per second; for example, 37255 gives 1 h, 2 min, 5 s and 5 tenths.
                            long hour = aLong / 3600 / 10;
                            long min = aLong % 36000 / 60 / 10;
                            long sec = aLong % 600 / 10;
                            long millis = aLong % 10;
                            getView().updateCountDown(hour, min, sec, millis);
                        }
                    })
                    .take(totalMillis + 1)
                    .subscribe();
        }
    }

    public void cancelCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    public void reportExposure(int start, int end) {
        // Bounds are checked against the interactor's cell list, so start and end are inclusive
        // indices into it.
        if (!StringUtils.isEmptyCollection(interactor.getCells())
                && start <= end
                && end < interactor.getCells().size()) {
            List<String> posnumbers = new ArrayList<>();
            List<String> skuIds = new ArrayList<>();
            List<String> types = new ArrayList<>();
            for (int i = start; i <= end; i++) {
                BaseCellBean baseCellBean = interactor.getCells().get(i);
                // Only product items with a non-empty SKU are added, which keeps the three lists
                // aligned by index.
                if (baseCellBean != null && baseCellBean instanceof ProductListItem) {
                    ProductListItem productListItem = (ProductListItem) baseCellBean;
                    if (!StringUtils.isEmptyString(productListItem.getSku())) {
                        posnumbers.add(productListItem.getPosInProductList() + "");
                        skuIds.add(productListItem.getSku());
                        types.add(cellTypeName(baseCellBean.getCellType()));
                    }
                }
            }

            // The source type is fixed at 2 and the category slot is empty; the SKU fills the
            // sub-category slot.
            ProductStatistics.getInstance().trackExposureProductList("from_second_category",
                    2, skuIds, posnumbers, types, "", skuId);
        }
    }

    /**
     * Same mapping as the product list: 6 to sec_kill, 7 to group_purchase, anything else to
     * normal.
     */
    private String cellTypeName(int cellType) {
        String typeName = "normal";
        if (6 == cellType) {
            //  秒杀
            typeName = "sec_kill";
        } else if (7 == cellType) {
            // 团购
            typeName = "group_purchase";
        }
        return typeName;
    }
}
