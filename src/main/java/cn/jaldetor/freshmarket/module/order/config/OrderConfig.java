/*
 * Fixed order settings: enabled and visible are always true, the status is always -1, the title is
 * empty, and both setters ignore their argument.
 */
package cn.jaldetor.freshmarket.module.order.config;

public class OrderConfig {

    public static boolean isOrderEnabled() {
        return true;
    }

    public static boolean isOrderVisible() {
        return true;
    }

    public static void setOrderFlag(boolean flag) {
    }

    public static void setOrderStatus(int orderStatus) {
    }

    public static int getOrderStatus() {
        return -1;
    }

    public static String getOrderTitle() {
        return "";
    }
}
