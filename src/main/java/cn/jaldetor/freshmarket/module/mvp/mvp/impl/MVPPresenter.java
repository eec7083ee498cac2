/*
 * Presenter base that holds its view weakly and hands callers a dynamic proxy, so view calls do
 * nothing once the view is gone. Attaching registers the presenter as an observer of the view's
 * lifecycle. The destroy event detaches it, which removes the observer, hides loading and drops
 * both references. PresenterLifecycle gives model callbacks the lifecycle of the attached view.
 */
package cn.jaldetor.freshmarket.module.mvp.mvp.impl;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class MVPPresenter<V extends IView> implements IPresenter<V> {

    private WeakReference<V> viewRef;
    /**
     * Holds the proxy rather than the real view, so the only strong reference is to the proxy.
     */
    private V view;

    public MVPPresenter(V view){
        attachView(view);
    }

    public void attachView(final V mvpView) {
        viewRef = new WeakReference<V>(mvpView);

        // Calls go through a proxy so a released view is silently ignored
        view = (V) Proxy.newProxyInstance(mvpView.getClass().getClassLoader(), mvpView.getClass()
                .getInterfaces(), new InvocationHandler() {

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Object result = null;
                // Returns null when the view is detached or collected, which turns void calls into
                // no-ops.
                if (viewRef != null && viewRef.get() != null) {
                    try {
                        result = method.invoke(viewRef.get(), args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so that callers see the view's own
                        // exception.
                        throw e.getCause();
                    }
                }
                return result;
            }
        });

        // Goes through the proxy to the real view; this registration is what makes onDestroy below
        // detach automatically.
        if (view.getViewLifecycle() != null){
            view.getViewLifecycle().addObserver(this);
        }
    }


    public void detachView() {
        // Runs first because removeLifecycleObserver reads view, which is nulled at the end.
        removeLifecycleObserver();

        // The proxy still reaches the view here if it has not been collected.
        if (view != null) view.hideLoading();
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        view = null;
    }

    private void removeLifecycleObserver(){
        if (view != null && view.getViewLifecycle() != null){
            view.getViewLifecycle().removeObserver(this);
        }
    }

    @Deprecated
    public boolean isViewAttached() {
        // Checks only the proxy field, not whether the weak reference still holds the view.
        return view != null;
    }

    public V getView() {
        return isViewAttached()? view : null;
    }

    public Lifecycle getAttachedLifecycle() {
        return (view == null)? null : view.getViewLifecycle();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Destruction of the observed lifecycle detaches the presenter.
        detachView();
    }


    public abstract class PresenterLifecycle implements IModel.ModelCallback{

        @Override
        public Lifecycle getLifecycle() {
            // Null after detach, since the view field is cleared.
            return getAttachedLifecycle();
        }
    }
}
