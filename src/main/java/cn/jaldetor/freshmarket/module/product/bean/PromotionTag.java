package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 商品的一个促销标签. No member of it is read yet.
 */
public class PromotionTag {
}
