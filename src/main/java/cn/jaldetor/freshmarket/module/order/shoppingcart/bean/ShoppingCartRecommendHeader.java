/*
 * Header row for a recommendation list; it carries only a title, which is set through the
 * constructor or the setter.
 */
package cn.jaldetor.freshmarket.module.order.shoppingcart.bean;

public class ShoppingCartRecommendHeader {

    public ShoppingCartRecommendHeader(String headerTitle){
        mHeaderTitle = headerTitle;
    }

    private String mHeaderTitle;


    public String getmHeaderTitle() {
        return mHeaderTitle;
    }

    public void setmHeaderTitle(String mHeaderTitle) {
        this.mHeaderTitle = mHeaderTitle;
    }
}
