package cn.jaldetor.freshmarket.module.base.base;

import de.greenrobot.event.EventBus;

/**
 * Presenter that receives its @Subscribe events from the default EventBus from construction on.
 */
public class BasePresenter {

    public BasePresenter() {
        EventBus.getDefault().register(this);
    }
}
