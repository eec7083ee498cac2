/*
 * One 秒杀 session as received: a description, the seconds until the next slot and the session's
 * products. The fields are reached only through plain getters and setters.
 */
package cn.jaldetor.freshmarket.module.product.seckill.bean;

import cn.jaldetor.freshmarket.module.product.bean.ProductBean;

import java.util.List;

/**
 * 一场秒杀的商品, with its description and the seconds until the next slot.
 */
public class SeckillProductBean {
    private String description;
    /**
     * A snapshot of the seconds left. Nothing here counts it down.
     */
    private int nextTime;
    /**
     * This is null when the payload has no products.
     */
    private List<ProductBean> products;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNextTime() {
        return nextTime;
    }

    public void setNextTime(int nextTime) {
        this.nextTime = nextTime;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }
}
