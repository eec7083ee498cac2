/*
 * Generic holder for one request payload; setParam returns the same instance so calls can be
 * chained.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.api;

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
        param = (T) new Object();
        return this;
    }

}
