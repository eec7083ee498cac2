/*
 * Pairs a list of cart products with failed and succeeded counts, both starting at zero.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

import java.util.List;

public class ProductBeanWrapper {
    public List<ShoppingCartPrepare.Products> products;
    public int failedProductsCounts = 0, suceeedProductsCounts = 0;
}
