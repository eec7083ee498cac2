/*
 * Connects the flash-sale view to a SeckillModel that this class creates and owns. Each load
 * method passes the model an anonymous lifecycle callback that turns the model's outcome into the
 * matching view callback. The model stores each result in its own fields, so the getters here
 * return nothing useful until the matching load has succeeded. The view is expected to call the
 * getters after its loaded callback fires.
 */
package cn.jaldetor.freshmarket.module.product.seckill.interactor;

import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPInteractor;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.NationWideSeckillBean;
import cn.jaldetor.freshmarket.module.product.seckill.bean.HomeSecKillProductBean;
import cn.jaldetor.freshmarket.module.product.seckill.contract.SeckillContract;
import cn.jaldetor.freshmarket.module.product.seckill.model.SeckillModel;

import java.util.List;

public class SeckillInteractor extends MVPInteractor<SeckillContract.SeckillView> {

    private SeckillModel model;

    public SeckillInteractor(SeckillContract.SeckillView view) {
        super(view);
        model = new SeckillModel();
    }

    public HomeSecKillProductBean getHomeProduct() {
        return model.getHomeProduct();
    }

    /**
     * Holds the cells built by the last successful loadSeckillProduct call, and stays null before
     * one.
     */
    public List<BaseCellBean> getCells() {
        return model.getCellList();
    }

    public NationWideSeckillBean getNationWideSeckill() {
        // A new wrapper is built on each call around whatever time list the model holds, which is
        // null until loadSeckillTimeList succeeds.
        NationWideSeckillBean nationWideSeckillBean = new NationWideSeckillBean();
        nationWideSeckillBean.setSeckill(model.getSeckillInfo());
        return nationWideSeckillBean;
    }

    public int getNextTime2() {
        // Falls back to 0 while no product response has been stored; getDescription2 below falls
        // back to an empty string in the same case.
        return model.getSeckillProduct() != null ? model.getSeckillProduct().getNextTime() : 0;
    }

    public String getDescription2() {
        return model.getSeckillProduct() != null ? model.getSeckillProduct().getDescription() : "";
    }

    /**
     * 加载商品
     */
    public void loadHomeProduct(String matchId) {
        // The model calls onBegin only after it has stored the result, so onBegin here means the
        // load succeeded, not that it started.
        model.loadHomeProduct(matchId, new PresenterLifecycle() {
            @Override
            public void onBegin() {
                // Shares onSeckillProductLoaded with loadSeckillProduct, so the view cannot tell
                // from this call alone which of the two requests finished.
                getView().onSeckillProductLoaded();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                getView().onSeckillProductError(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 加载商品
     */
    public void loadSeckillProduct(String matchId) {
        // On success, the model has already rebuilt its cell list by this point, so getCells
        // reflects this response.
        model.loadSeckillProduct(matchId, new PresenterLifecycle() {
            @Override
            public void onBegin() {
                getView().onSeckillProductLoaded();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                getView().onSeckillProductError(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 加载秒杀时间列表
     */
    public void loadSeckillTimeList() {
        // Unlike the two product loads, failures here reach the view with the server's own code
        // and message.
        model.loadSeckillTimeList(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                getView().onSeckillTimeLoaded();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                getView().onSeckillTimeError(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
