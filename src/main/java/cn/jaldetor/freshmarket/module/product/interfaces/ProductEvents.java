/*
 * Holds only an empty nested listener type; no methods are declared.
 */
package cn.jaldetor.freshmarket.module.product.interfaces;

/**
 * 商品事件接口
 */
public interface ProductEvents {

  interface EventListener {}
}
