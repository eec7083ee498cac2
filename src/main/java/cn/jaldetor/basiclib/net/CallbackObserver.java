/*
 * Adapts an RxJava stream to a ResultCallback. Subscription start, each item and errors are
 * forwarded, and completion is ignored. Errors are reduced to a code and a message: an
 * ApiException keeps its own, and anything else becomes CODE_NETWORK_ERROR with a fixed retry
 * prompt.
 */
package cn.jaldetor.basiclib.net;

import cn.jaldetor.basiclib.net.callback.ResultCallback;
import cn.jaldetor.basiclib.net.error.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * 把请求结果转给ResultCallback；本身是Disposable，可随页面生命周期取消
 */
public class CallbackObserver<T> extends DisposableObserver<T> {

    /**
     * Code given to onError for failures that carry no backend code, such as a lost connection.
     */
    public static final int CODE_NETWORK_ERROR = -1;

    private final ResultCallback<T> callback;

    public CallbackObserver(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected void onStart() {
        callback.onStart();
    }

    @Override
    public void onNext(T data) {
        callback.onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            callback.onError(((ApiException) e).getCode(), e.getMessage());
        } else {
            // Every throwable other than ApiException takes this branch, whatever its cause.
            callback.onError(CODE_NETWORK_ERROR, "网络状态不好，请重试");
        }
    }

    @Override
    public void onComplete() {
    }
}
