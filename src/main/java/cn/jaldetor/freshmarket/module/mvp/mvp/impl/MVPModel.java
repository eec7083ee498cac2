/*
 * Base model that runs RxJava requests for presenters. Each request gets schedulers and a retry
 * policy built with a count of 3, and its observer is held in a composite. The model registers
 * itself on the caller's lifecycle, so the destroy event cancels all outstanding requests and
 * unregisters the model. All lifecycle hooks other than onDestroy do nothing.
 */
package cn.jaldetor.freshmarket.module.mvp.mvp.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.jaldetor.basiclib.net.CallbackObserver;
import cn.jaldetor.basiclib.net.callback.ResultCallback;
import cn.jaldetor.basiclib.net.retry.RetryPolicy;
import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class MVPModel implements IModel{

    /**
     * Holds the observers of running requests; it is created lazily and set back to null on
     * destroy.
     */
    private CompositeDisposable disposableManager;
    private int retryCount = 3;

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Clearing disposes every running request so that no callback outlives the owner; removing
        // the observer stops further events.
        clearDisposables();
        disposableManager = null;
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void OnStop() {

    }

    protected <T> Disposable subscribeWithLifecycle(@NonNull Observable<T> observable, ResultCallback<T> callback, @NonNull Lifecycle lifecycle) {
        // Explicit check, because the @NonNull annotation is not enforced at run time.
        if (lifecycle == null){
            throw new NullPointerException("lifecycle is null!");
        }
        // Adding an observer that is already registered keeps a single registration, so repeated
        // requests on one lifecycle are harmless.
        lifecycle.addObserver(this);

        CallbackObserver<T> observer = new CallbackObserver<>(callback);
        // Tracked before subscribing, so even a synchronous emission is already covered by
        // disposal.
        addDisposable(observer);
        applySchedulers(observable).subscribe(observer);
        return observer;
    }

    protected <T> Observable<T> applySchedulers(@NonNull Observable<T> observable){
        // A null observable becomes an empty one that completes at once, with schedulers applied
        // but no retry policy.
        return (observable == null)? Observable.<T>empty().compose(RxSchedulers.transformer):
                observable.compose(RxSchedulers.transformer).retryWhen(createRetryPolicy());
    }

    private RetryPolicy createRetryPolicy(){
        return new RetryPolicy(retryCount);
    }

    protected void addDisposable(Disposable d) {
        if (disposableManager == null) {
            disposableManager = new CompositeDisposable();
        }
        disposableManager.add(d);
    }

    protected void clearDisposables() {
        if (disposableManager != null) {
            // clear disposes the members but keeps the composite usable for later requests.
            disposableManager.clear();
        }
    }
}
