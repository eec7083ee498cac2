/*
 * Receives a request's start, then either its data or an error code with a message.
 */
package cn.jaldetor.basiclib.net.callback;

/**
 * 请求结果回调
 */
public interface ResultCallback<T> {

    /**
     * 请求开始
     */
    void onStart();

    void onSuccess(T data);

    void onError(int code, String msg);
}
