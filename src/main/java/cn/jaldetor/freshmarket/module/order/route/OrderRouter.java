/*
 * Static helpers that open order-related pages through ARouter by path. Each packs its arguments
 * as string, int or boolean extras under fixed keys. Methods that take an Activity start the page
 * for a result, so the outcome returns to the caller's onActivityResult; the rest launch without
 * one. No state is kept between calls.
 */
package cn.jaldetor.freshmarket.module.order.route;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

public class OrderRouter {

    /**
     *跳订单确认界面
     */
    public static void navigateToOrderConfirm(String productJson,int redPacketId) {
        // The product list travels as a JSON string and the red packet as an int under
        // redPacketId.
        ARouter.getInstance().build("/order/order_confirm")
                .withString("product_json", productJson).withInt("redPacketId", redPacketId).navigation();
    }

    /**
     *跳订单支付界面
     */
    public static void navigateToOrderPay(FragmentActivity fragmentActivity, int orderID, int fromType, int requestCode) {
        // fromType travels as from_type_skip_to, and the result returns with the caller's
        // requestCode.
        ARouter.getInstance().build("/order/order_pay")
                .withInt("order_id", orderID).withInt("from_type_skip_to",fromType).navigation(fragmentActivity, requestCode);
    }


    /**
     * 订单详情页跳转
     * @param changeCurrentTab  是否改变选中的tab
     */
    public static void navigateToOrderDetail(int orderID,boolean changeCurrentTab,boolean jumpFromB) {
        // changeCurrentTab goes in extra_need_main_page_reset and jumpFromB goes in
        // extra_need_jump_to_main.
        ARouter.getInstance().build("/order/order_detail")
                .withInt("order_id", orderID)
                .withBoolean("extra_need_main_page_reset",changeCurrentTab)
                .withBoolean("extra_need_jump_to_main",jumpFromB)
                .navigation();
    }

    /**
     * 订单详情页跳转商品列表
     */
    public static void navigateToOrderProductList(String productListJson) {

        ARouter.getInstance().build("/order/order_detail_productList")
                .withString("extra_products_json_data",productListJson)
                .navigation();
    }


    /**
     * 订单确认页跳转商品列表
     */
    public static void navigateToConfirmProductList(Activity activity,String nationWideBuyType,int InventoryCenterID,String conventionalList,String notConventionalList) {

        // The request code is fixed at 17, so callers must match 17 in onActivityResult.
        // InventoryCenterID travels under order_key_code and notConventionalList under
        // order_saleout_product.
        ARouter.getInstance().build("/order/order_confirm_productList")
                .withString("order_nation_wide",nationWideBuyType)
                .withInt("order_key_code",InventoryCenterID)
                .withString("order_normal_product",conventionalList)
                .withString("order_saleout_product",notConventionalList)
                .navigation(activity,17);
    }



    /**
     * 退款进度详情页跳转
     */
    public static void navigateToRefundProgress(String orderId, String orderItemId) {
        // Both ids are sent as strings, while the order detail route takes an int order id.
        ARouter.getInstance()
                .build("/order/refund_progress_detail")
                .withString("order_id", orderId)
                .withString("order_item_id",orderItemId)
                .navigation();
    }

    /**
     * 退款商品列表跳转
     */
    public static void navigateToRefundProductList(Activity activity, String orderId, int requestCode) {
        // Uses the caller's requestCode, unlike the confirm product list, which fixes 17.
        ARouter.getInstance()
                .build("/order/refund_productlist")
                .withString("order_id", orderId)
                .navigation(activity, requestCode);
    }

    /**
     * 填写退款表单 页面 跳转
     */
    public static void navigateToFillRefundForm(String orderId, String orderItemId) {
        ARouter.getInstance()
                .build("/order/fill_out_refund_form")
                .withString("order_id", orderId)
                .withString("order_item_id", orderItemId)
                .navigation();
    }

    /**
     * 订单优惠券页跳转
     */
    public static void navigateToCoupon(int redPacketId,String jsonData,String channel) {
        // The route lives under /mine rather than /order, and uses the same product_json key as
        // navigateToOrderConfirm.
        ARouter.getInstance()
                .build("/mine/order_coupon")
                .withString("product_json", jsonData)
                .withString("channel",channel)
                .withInt("redPacketId",redPacketId)
                .navigation();
    }


    public static void navigateToGroupInfo(String groupNo,
                                           String groupOrderNo,
                                           String asOrderNo,
                                           boolean isInviteShare) {
        // isInviteShare travels under the isInvite key; the three order numbers keep their
        // parameter names as keys.
        ARouter.getInstance()
                .build("/product/group_info")
                .withString("groupNo", groupNo)
                .withString("groupOrderNo", groupOrderNo)
                .withBoolean("isInvite",isInviteShare)
                .withString("asOrderNo", asOrderNo).navigation();
    }


}
