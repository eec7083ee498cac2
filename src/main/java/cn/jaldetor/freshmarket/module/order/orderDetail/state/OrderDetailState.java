/*
 * Holds view state for one order detail: the detail itself, selection and loading flags, a
 * position and a count. The reason getters read straight through to the held detail, so setDetail
 * must be called first; with no detail they throw a NullPointerException.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.state;

import cn.jaldetor.freshmarket.module.order.orderDetail.bean.OrderDetail;

import java.util.List;

public class OrderDetailState {

    private OrderDetail detail;

    private boolean selected;
    private boolean loading;

    private int position;
    private int count;

    public OrderDetailState() {
    }


    public OrderDetail getDetail() {
        return detail;
    }

    public void setDetail(OrderDetail detail) {
        this.detail = detail;
    }

    public List<OrderDetail.Reason> getCancelReasons()
    {
        return detail.cancelReasons;
    }

    public List<OrderDetail.Reason> getDeclinedReasons()
    {
        return detail.declinedReasons;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The loading flag can be set here but has no getter in this class.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
