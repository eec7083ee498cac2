package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 品牌区的一个品牌. No member of it is read yet.
 */
public class Brand {
}
