/*
 * Builds the tabs of a flash-sale screen from the time slots of a nationwide sale. The interactor
 * loads the slot list, and getFragmentItems turns each slot into a tab label and an argument
 * bundle. Reading the slots also starts an Rx countdown to the bean's next time, and when it runs
 * out the slot list is loaded again. The location values set beforehand are copied into every
 * tab's arguments, and cancelCountdown stops the pending reload.
 */
package cn.jaldetor.freshmarket.module.product.presenter;

import android.os.Bundle;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.product.bean.FragmentItemData;
import cn.jaldetor.freshmarket.module.product.bean.NationWideSeckillBean;
import cn.jaldetor.freshmarket.module.product.contract.SeckillProductContract;
import cn.jaldetor.freshmarket.module.product.seckill.interactor.SeckillInteractor;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SeckillPresenter extends MVPPresenter<SeckillProductContract.View> {
    private SeckillInteractor interactor;
    private Disposable countdownDisposable;
    private int locationX;
    private int locationY;
    private int locationC;

    public SeckillPresenter(SeckillProductContract.View view) {
        super(view);
        interactor = new SeckillInteractor(view);
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public void setLocationC(int locationC) {
        this.locationC = locationC;
    }

    public void loadSeckillTimeList() {
        // Only starts the load; getSeckillTimeList later reads the result from the interactor's
        // stored bean.
        interactor.loadSeckillTimeList();
    }

    private void startCountdown(final long remainingTime) {
        // Any earlier countdown is disposed first, so repeated calls never leave two timers that
        // would each trigger a reload.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        if (remainingTime > 0) {
            // Ticks every second, with the first emission at 0 ms. take(remainingTime + 1) lets
            // through the values remainingTime down to 0; for example, 3 gives 3, 2, 1, 0, the
            // last at 3000 ms, and completion then calls loadSeckillTimeList. A value of 0 or less
            // starts no timer.
            countdownDisposable = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.transformer)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return remainingTime - aLong;
                        }
                    })
                    .take(remainingTime + 1)
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            loadSeckillTimeList();
                        }
                    })
                    .subscribe();
        }
    }

    public List<NationWideSeckillBean.SeckillBean> getSeckillTimeList() {
        NationWideSeckillBean bean = interactor.getNationWideSeckill();
        List<NationWideSeckillBean.SeckillBean> scekillTimeList = null;

        // No bean or no slots: the view gets onEmptyData(), no countdown starts and null is returned.
        if (bean == null || CommonUtils.isCollectionEmpty(bean.getScekillTimeList())) {
            getView().onEmptyData();
        } else {
            // Each successful read restarts the countdown from the bean's next time.
            startCountdown(bean.getNextTime());

            scekillTimeList = bean.getScekillTimeList();
        }
        return scekillTimeList;
    }

    public List<FragmentItemData> getFragmentItems() {
        List<FragmentItemData> itemDataList = new ArrayList<>();
        // This call also carries the side effects of getSeckillTimeList: either an empty-data
        // notice or a restarted countdown.
        List<NationWideSeckillBean.SeckillBean> bannerList = getSeckillTimeList();
        if (!StringUtils.isEmptyCollection(bannerList)) {
            Bundle args;
            FragmentItemData itemData;
            for (NationWideSeckillBean.SeckillBean bean : bannerList) {
                args = new Bundle();
                // Every tab gets its own match id plus the same three location values.
                args.putString("seckillMatchId", bean.getMatchId());
                args.putInt("locationX", locationX);
                args.putInt("locationY", locationY);
                args.putInt("locationC", locationC);
                // 秒杀时间段标签
                itemData = new FragmentItemData(bean.getTime(), args);
                itemDataList.add(itemData);
            }
        }

        return itemDataList;
    }

    public void cancelCountdown() {
        // Disposing also drops the pending completion, so no reload follows.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }
}
