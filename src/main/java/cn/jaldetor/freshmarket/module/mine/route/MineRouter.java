/*
 * Opens the mine module's customer detail and order detail pages through ARouter, passing the
 * customer id or the order number as an extra.
 */
package cn.jaldetor.freshmarket.module.mine.route;

import com.alibaba.android.arouter.launcher.ARouter;

public class MineRouter {
    public static void navigateCustomerDetail(int id) {
        ARouter.getInstance().build("/mine/customer_detail")
                .withInt("id", id)
                .navigation();
    }

    public static void navigateOrderDetail(String order_no) {
        ARouter.getInstance().build("/mine/order_detail")
                .withString("order_no", order_no)
                .navigation();
    }
}
