/*
 * Contract for presenters driven by a lifecycle. Once a presenter is added as an observer, each of
 * the six events from create to destroy calls the matching method with the LifecycleOwner that
 * dispatched it, so a presenter can tell which owner is calling.
 */
package cn.jaldetor.freshmarket.module.mvp.mvp.interfaces;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * Description:
 * Presenter 接口，定义约束性方法
 */

public interface IPresenter<V extends IView> extends LifecycleObserver {
    @OnLifecycleEvent(
            Lifecycle.Event.ON_CREATE
    )
    public void onCreate(LifecycleOwner owner);

    @OnLifecycleEvent(
            Lifecycle.Event.ON_START
    )
    void onStart(LifecycleOwner owner);

    @OnLifecycleEvent(
            Lifecycle.Event.ON_RESUME
    )
    public void onResume(LifecycleOwner owner);

    @OnLifecycleEvent(
            Lifecycle.Event.ON_PAUSE
    )
    public void onPause(LifecycleOwner owner);

    @OnLifecycleEvent(
            Lifecycle.Event.ON_STOP
    )
    void onStop(LifecycleOwner owner);


    /**
     * ON_DESTROY is the last event an owner dispatches, so this is the point to let go of that
     * owner.
     */
    @OnLifecycleEvent(
            Lifecycle.Event.ON_DESTROY
    )
    public void onDestroy(LifecycleOwner owner);
}
