/*
 * Pairs the flash-sale presenter with its view, which gets separate success and error callbacks
 * for product loading and for loading the sale time list.
 */
package cn.jaldetor.freshmarket.module.product.seckill.contract;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

public interface SeckillContract {
    public interface ISeckillPresenter<V extends SeckillView> extends IPresenter<V> {

    }

    public interface SeckillView extends IView {

        /**
         * Carries no data; after it fires, the view reads the loaded results back through the
         * interactor's getters.
         */
        public void onSeckillProductLoaded();

        public void onSeckillProductError(String msg);

        public void onSeckillTimeLoaded();

        public void onSeckillTimeError(String msg);

    }
}
