/*
 * Contract for models that follow an Android lifecycle: an implementation added as an observer to
 * a Lifecycle has onCreate, OnStop, onDestroy and onResume called on the matching events. It
 * reports request progress and failures back to its caller through ModelCallback.
 */
package cn.jaldetor.freshmarket.module.mvp.mvp.interfaces;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

public interface IModel extends LifecycleObserver {

    /**
     * Supplied by the caller of a model: onBegin and onFinish bracket a request, onFailure carries
     * a numeric code with a message, and getLifecycle exposes the caller's lifecycle.
     */
    interface ModelCallback{
        void onBegin();
        void onFinish();
        void onFailure(int code, String error);
        Lifecycle getLifecycle();
    }

    @OnLifecycleEvent(
            Lifecycle.Event.ON_CREATE
    )
    void onCreate();


    @OnLifecycleEvent(
            Lifecycle.Event.ON_STOP
    )
    void OnStop();


    @OnLifecycleEvent(
            Lifecycle.Event.ON_DESTROY
    )
    void onDestroy(LifecycleOwner owner);

    @OnLifecycleEvent(
            Lifecycle.Event.ON_RESUME
    )
    void onResume();
}
