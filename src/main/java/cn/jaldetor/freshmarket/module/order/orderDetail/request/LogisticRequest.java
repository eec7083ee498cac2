/*
 * Wraps a list of Logistic entries in a BaseRequest. The boolean constructor passes the empty flag
 * to BaseRequest and leaves the list null.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.request;

import cn.jaldetor.freshmarket.module.base.request.BaseRequest;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.Logistic;

import java.util.List;

public class LogisticRequest extends BaseRequest {
    public List<Logistic> logistics;

    public LogisticRequest(List<Logistic> logistics) {
        this.logistics = logistics;
    }

    public LogisticRequest(boolean isEmpty) {
        super(isEmpty);
    }
}
