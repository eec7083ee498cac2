/*
 * Declares one method that returns an adapter's items as a list of unknown element type.
 */
package cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces;

import java.util.List;

/**
 * 提供设置头视图的所有项的适配器
 */

public interface HeaderItemsProvider {

    List<?> getItems();

}
