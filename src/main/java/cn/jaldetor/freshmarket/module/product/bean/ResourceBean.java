package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 广告商品的广告位信息. No member of it is read yet.
 */
public class ResourceBean {
}
