/*
 * Declares an empty interface with no methods in the order widget package.
 */
package cn.jaldetor.freshmarket.module.order.widget;

public interface UpgradeListener {
}
