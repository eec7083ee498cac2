package cn.jaldetor.freshmarket.module.base.bean;

/**
 * One checked product of an order: its sku and how many.
 */
public class OrderSkus {

    public String sku;
    public int count;
}
