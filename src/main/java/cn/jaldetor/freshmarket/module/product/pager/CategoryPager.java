/*
 * Abstract source of a category list; subclasses decide what getCategories returns.
 */
package cn.jaldetor.freshmarket.module.product.pager;

import cn.jaldetor.freshmarket.module.product.bean.Category;

import java.util.List;

public abstract class CategoryPager {
    public abstract List<Category> getCategories();
}
