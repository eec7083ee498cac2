/*
 * Base fragment that reports its session to the NBS tracing engine and holds RxJava disposables
 * that are released on destroy. Tracing starts before super.onCreate. The session is marked as
 * started in onStart and as stopped in onPause, each time keyed by the fragment's full class name.
 */
package cn.jaldetor.freshmarket.module.mvp.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;

import cn.jaldetor.freshmarket.module.mvp.subscription.DisposableManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.disposables.Disposable;

@NBSInstrumented
public abstract class BaseFragment extends Fragment {

    private DisposableManager disposableManager;

    @LayoutRes
    protected abstract int getLayoutId();

    public void addDisposable(Disposable d) {
        // Created on first add, so fragments without subscriptions allocate nothing.
        if (disposableManager == null) {
            disposableManager = new DisposableManager();
        }
        disposableManager.add(d);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //网络探针使用
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy so that pending results stop before the fragment is torn
        // down.
        releaseDisposables();
        super.onDestroy();
    }

    private void releaseDisposables() {
        if (disposableManager != null) {
            disposableManager.dispose();
        }
    }
    /**
     * 网络探针使用
     **/
    @Override
    public void onPause() {
        // Passes the fragment's visibility at the moment of pausing along with its class name.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(),isVisible());
        super.onPause();
    }

    /**
     * 网络探针使用
     **/

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
}
