/*
 * Lets an item identified by a sku receive a subscribed flag.
 */
package cn.jaldetor.freshmarket.module.product.bean;

public interface BaseSubscibe  {
    String getSku();

    void setSubscibe(boolean isSubscibe);

}
