/*
 * Wraps one OrderDetail in a BaseRequest. The boolean constructor forwards the empty flag to
 * BaseRequest and leaves orderDetail null.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.request;

import cn.jaldetor.freshmarket.module.base.request.BaseRequest;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;

/**
 * 订单详情
 */
public class OrderDetailRequest extends BaseRequest {

    public OrderDetail orderDetail;

    public OrderDetailRequest(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public OrderDetailRequest(boolean isEmpty) {
        super(isEmpty);
    }
}
