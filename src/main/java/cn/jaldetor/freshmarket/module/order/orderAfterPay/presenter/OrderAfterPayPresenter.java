/*
 * Loads the after-payment data for one order and pushes it into an OrderAfterPayView. getUiDatas
 * sends the request. On success, showResult stores the response in the holder and chooses what the
 * view displays; on error, the view shows its error state. The getters read whatever showResult
 * last stored in that holder. The countdown runs separately through startCountdown and
 * stopCountdown, and each tick is forwarded to the view.
 */
package cn.jaldetor.freshmarket.module.order.orderAfterPay.presenter;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.base.bean.BannerEntity;
import cn.jaldetor.freshmarket.module.base.bean.OrderChromeInfo;
import cn.jaldetor.freshmarket.module.order.api.OrderApiManager;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamAfterPay;
import cn.jaldetor.freshmarket.module.order.myOrder.d.PollingTask;
import cn.jaldetor.freshmarket.module.order.orderAfterPay.a.OrderAfterPayHolder;
import cn.jaldetor.freshmarket.module.order.orderAfterPay.bean.OrderAfterPayBean;
import cn.jaldetor.freshmarket.module.order.orderAfterPay.view.OrderAfterPayView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class OrderAfterPayPresenter {

    private String tag = this.getClass().getSimpleName();

    private OrderAfterPayView view;

    private OrderAfterPayHolder dataStore;

    private boolean attached = false;

    private int orderId = -1;

    private int stopCount = 0;

    private boolean pending = false;

    /**
     * Each tick reaches the view only while attached is true, which the constructor sets.
     */
    private PollingTask countdownListener = new PollingTask() {
        @Override
        public void onTick(int second) {
            if(attached){
                view.showCountdown(second);
            }
        }
    };

    public OrderAfterPayPresenter(OrderAfterPayView view, int orderId) {
        this.view = view;
        dataStore = new OrderAfterPayHolder();
        attached = true;
        this.orderId = orderId;
    }

    public void getUiDatas() {
        RequestParamAfterPay param = new RequestParamAfterPay();
        param.setOrderId(orderId);
        OrderApiManager.getOrderApi().requestOrderAfterPay(param)
                .compose(RxSchedulers.transformer)
                .subscribe(new Observer<OrderAfterPayBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(OrderAfterPayBean bean) {
                        showResult(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void startCountdown(){
        countdownListener.start();
    }

    /**
     * Returns the stored chrome info's overTime, or -1 when the response carried no chrome info.
     */
    public int getOverTime(){
        if(dataStore.getBean().chrome_info != null){
            return dataStore.getBean().chrome_info.overTime;
        }
        return -1;
    }

    public void stopCountdown(){
        countdownListener.stop();
    }

    private void showResult(OrderAfterPayBean data){
        dataStore.setBean(data);

        view.setTitle(data.title);

        // A risky order shows only the risk prompt. Otherwise the countdown info takes precedence
        // over the plain documents. For example, has_chrom_info 1 with overTime 0 still falls
        // through to showDocuments.
        if("HAS_RISKS".equals(data.status)){
            view.showRiskPrompt(data.prompt_document);
        }else{
            if(data.has_chrom_info == 1 && data.chrome_info != null && data.chrome_info.overTime != 0){
                view.showChromeInfo(dataStore.getBean().chrome_info, data.second_document);
            }else{
                view.showDocuments(data.first_document, data.second_document);
            }
        }

        // Runs in every case, including after the risk prompt.
        view.showPrompt(data.prompt_document);

        // The loading and progress indicators are cleared only after the content is set, so the
        // page appears already filled.
        view.hideLoading();
        view.showPage();
        view.hideProgress();
    }

    public boolean isSplitOrder(){
        return dataStore.getBean().split_order == 1;
    }

    public List<BannerEntity> getBanners(){
        return dataStore.getBean().banner;
    }

    public OrderChromeInfo getChromeInfo(){
       return dataStore.getBean().chrome_info;
    }

    public int getStopCount() {
        return stopCount;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }
}
