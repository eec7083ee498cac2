/*
 * Generic holder that wraps one request parameter object; setParam returns this, so calls can be
 * chained while a request is built.
 */
package cn.jaldetor.freshmarket.module.order.api.params;

/**
 * 请求的参数类
 *
 * 请求的参数具体封装请单独写一个类
 */

public class RequestParam<T> {

    T param;

    public T getParam() {
        return param;
    }

    public RequestParam<T> setParam(T param) {
        this.param = param;
        return this;
    }

    public RequestParam setDefaultParam() {
        this.param = (T)new Object();
        return this;
    }

}
