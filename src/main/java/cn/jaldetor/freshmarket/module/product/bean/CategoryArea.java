package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 金刚区的一项; CategoryAreaSecond adds its color. No member of it is read yet.
 */
public class CategoryArea {
}
