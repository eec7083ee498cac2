package cn.jaldetor.freshmarket.module.product.interfaces;

/**
 * 菜单项接口
 */
public interface MenuItem {
  /** 获取菜单ID */
  int getMenuId();
  
  /** 获取菜单名称 */
  String getMenuName();
}
