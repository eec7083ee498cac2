package cn.jaldetor.freshmarket.module.order.shoppingcart.bean;

/**
 * One row of the cart list: dataType 0 is a product row whose t is a
 * ShoppingCartBean.TransListBean.ProductItemsBean; other types are the list's other rows.
 */
public class ShoppingCartRecycleViewItemBean {
    private int dataType;
    private Object t;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public Object getT() {
        return t;
    }

    public void setT(Object t) {
        this.t = t;
    }
}
