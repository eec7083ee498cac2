package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 首页推荐位的一个商品. No member of it is read yet.
 */
public class RecommendProduct {
}
