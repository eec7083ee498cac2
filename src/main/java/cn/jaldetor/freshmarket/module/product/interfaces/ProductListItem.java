package cn.jaldetor.freshmarket.module.product.interfaces;

/**
 * 商品列表项接口
 */
public interface ProductListItem {
  /** 获取列表中的位置 */
  int getPosInProductList();
  
  /** 设置列表中的位置 */
  void setPosInProductList(int position);
  
  /** 获取商品SKU */
  String getSku();
}
