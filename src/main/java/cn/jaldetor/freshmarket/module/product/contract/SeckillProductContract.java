package cn.jaldetor.freshmarket.module.product.contract;

import cn.jaldetor.freshmarket.module.product.seckill.contract.SeckillContract;

/**
 * 秒杀: the time slots page and one slot's product list.
 */
public interface SeckillProductContract {

    interface View extends SeckillContract.SeckillView {
        /**
         * There is no slot, or no product in the slot.
         */
        void onEmptyData();
    }

    interface SeckillView extends View {
        /**
         * Shown while the slot has not started and its countdown runs.
         */
        void showPendingView();

        void hidePendingView();

        /**
         * The last value is tenths of a second.
         */
        void updateCountDown(long hours, long minutes, long seconds, long millis);

        void setDescription(String description);
    }
}
