/*
 * Abstract base exposing a private CharSequence title through getTitle.
 */
package cn.jaldetor.freshmarket.module.product.pager;

public abstract class PagerTitle {

    private CharSequence title;
    public CharSequence getTitle() {
        return title;
    }
}
