/*
 * Two-method contract an asynchronous task uses to report success or an error message.
 */
package cn.jaldetor.freshmarket.module.base.callback;

/**
 * 回调--异步接口
 */
public interface Callback {

    void onComplete();

    void onError(String msg);
}
