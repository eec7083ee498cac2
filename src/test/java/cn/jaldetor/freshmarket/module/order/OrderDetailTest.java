/*
 * Robolectric tests of the order detail page. Each test seeds an order with MyOrderTest.order(),
 * sometimes adds fields such as freight, coupon or balancePay to the returned row, and then opens
 * the page with open(). open() routes to /order/order_detail, builds the activity from the started
 * Intent and waits for its status text. Linked pages (logistics, image preview, product list) are
 * built the same way from the Intents the detail starts. @BeforeClass points MyOrderTest's static
 * server at this class's backend so the shared helpers reach it.
 */
package cn.jaldetor.freshmarket.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.module.order.orderDetail.view.LogisticsActivity;
import cn.jaldetor.freshmarket.module.order.orderDetail.view.OrderDetailActivity;
import cn.jaldetor.freshmarket.module.order.orderDetail.view.PlaceImgPreviewActivity;
import cn.jaldetor.freshmarket.module.order.productList.view.OrderDetailProductListActivity;
import cn.jaldetor.map.MFMapView;
import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @BeforeClass
    public static void startBackend() {
        // Other classes set the same field; the @BeforeClass of the running class decides which
        // backend MyOrderTest's helpers reach.
        MyOrderTest.server = TestBackend.start();
    }

    @Test
    public void showsStatusAddressProductsAndPricesWithFreightAndCouponRows() throws InterruptedException {
        JSONObject order = MyOrderTest.order("PAID");
        // These fields are added after seeding: 25.80 + 6.00 freight − 5.00 coupon gives the 26.80
        // paid.
        order.fluentPut("freight", "6.00").fluentPut("coupon", "5.00").put("amount", "26.80");
        OrderDetailActivity detail = open(order);
        assertEquals("已支付", text(detail, R.id.tv_order_status));
        assertTrue(text(detail, R.id.tv_receiver_name).startsWith("李明"));
        // A product line gives the name, the quantity and the price separated by two spaces; the
        // row's price of 12.90 shows as ¥12.9.
        assertEquals("红富士苹果  x2  ¥12.9", ((TextView) detail.<ViewGroup>findViewById(R.id.ll_products).getChildAt(0)).getText().toString());
        ViewGroup fee = detail.findViewById(R.id.ll_fee);
        // Children 1 to 3 of the fee list are the freight, coupon and amount-paid rows; child 0 is
        // not checked.
        assertEquals("运费  ¥6.00", ((TextView) fee.getChildAt(1)).getText().toString());
        assertEquals("优惠券  -¥5.00", ((TextView) fee.getChildAt(2)).getText().toString());
        assertEquals("实付款  ¥26.80", ((TextView) fee.getChildAt(3)).getText().toString());
        // A PAID order can still be cancelled, so the cancel entry shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_cancel_order).getVisibility());
    }

    @Test
    public void cancelsWithAReason() throws InterruptedException {
        JSONObject order = MyOrderTest.order("PAID");
        OrderDetailActivity detail = open(order);
        detail.findViewById(R.id.tv_cancel_order).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        // The first reason in the dialog is 不想买了, which the backend stores as cancelReason.
        reasons.<ViewGroup>findViewById(R.id.ll_menu_dialog_container).getChildAt(0).performClick();
        reasons.findViewById(R.id.tv_ensure).performClick();
        assertTrue(TestBackend.waitFor(() -> "已取消".equals(text(detail, R.id.tv_order_status))));
        // The row's status becomes PAID_CANCELED, while the page shows 已取消 for it.
        assertEquals("PAID_CANCELED", order.getString("status"));
        assertEquals("不想买了", order.getString("cancelReason"));
    }

    @Test
    public void remindsTheShop() throws InterruptedException {
        OrderDetailActivity detail = open(MyOrderTest.order("PAID"));
        detail.findViewById(R.id.tv_remind).performClick();
        // Reminding gives only a toast, so the test waits for its text.
        assertTrue(TestBackend.waitFor(() -> "已提醒商家尽快为您配送".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void showsTheCourierOnTheMap() throws InterruptedException {
        OrderDetailActivity detail = open(MyOrderTest.order("SHIPPED"));
        MFMapView map = detail.findViewById(R.id.map_sender);
        assertEquals(View.VISIBLE, map.getVisibility());
        // The map holds two markers: the first exactly at latitude 31.188, the second further
        // north.
        assertEquals(2, map.getMarkers().size());
        assertEquals(31.188, map.getMarkers().get(0).getPosition().getLatitude(), 1e-6);
        assertTrue(map.getMarkers().get(1).getPosition().getLatitude() > 31.188);
    }

    @Test
    public void logisticsShowTheTraceAndPreviewThePlacedImage() throws InterruptedException {
        OrderDetailActivity detail = open(MyOrderTest.order("FINISHED"));
        // The logistics message is waited for apart from the status text that open() already
        // waited for.
        assertTrue(TestBackend.waitFor(() -> text(detail, R.id.tv_logistics_message).startsWith("订单已签收")));
        detail.findViewById(R.id.ll_logistics).performClick();
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, MyOrderTest.next()).setup().get();
        ListView steps = logistics.findViewById(R.id.lv_logistics);
        // Four steps are expected, and the submission step is the bottom one.
        assertTrue(TestBackend.waitFor(() -> steps.getChildCount() == 4));
        assertEquals("订单已提交，等待付款", ((TextView) steps.getChildAt(3).findViewById(R.id.logitcal_message)).getText().toString());
        RecyclerView images = steps.getChildAt(0).findViewById(R.id.logitcal_images);
        // The image list is measured and laid out by hand so that its first child exists to click.
        images.measure(0, 0);
        images.layout(0, 0, 400, 100);
        images.getChildAt(0).findViewById(R.id.list_img).performClick();
        Intent preview = shadowOf(logistics).getNextStartedActivity();
        assertEquals(PlaceImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        PlaceImgPreviewActivity shown = Robolectric.buildActivity(PlaceImgPreviewActivity.class, preview).setup().get();
        // The single placed image gives the index 1/1.
        assertEquals("1/1", text(shown, R.id.tv_place_img_index));
    }

    @Test
    public void allProductsOpenTheOrdersProductList() throws InterruptedException {
        OrderDetailActivity detail = open(MyOrderTest.order("PAID"));
        detail.findViewById(R.id.tv_all_products).performClick();
        Intent started = MyOrderTest.next();
        assertEquals(OrderDetailProductListActivity.class.getName(), started.getComponent().getClassName());
        OrderDetailProductListActivity list = Robolectric.buildActivity(OrderDetailProductListActivity.class, started).setup().get();
        RecyclerView products = list.findViewById(R.id.rv_order_product_list);
        products.measure(0, 0);
        // Layout gives the list its children; the first is the seeded product.
        products.layout(0, 0, 1080, 1920);
        assertEquals("红富士苹果", ((TextView) products.getChildAt(0).findViewById(R.id.tv_pro_name)).getText().toString());
    }

    @Test
    public void showsTheBalancePaidAndTheCourier() throws InterruptedException {
        JSONObject order = MyOrderTest.order("SHIPPED");
        // balancePay 5.00 shows as a minus line, and the courier text starts with SF plus the
        // order id.
        order.put("balancePay", "5.00");
        OrderDetailActivity detail = open(order);
        assertEquals("余额支付  -¥5.00", text(detail, R.id.tv_balance_info));
        assertTrue(text(detail, R.id.tv_express_info).startsWith("鲜达配送  SF" + order.getString("id") + "\n订单已出库"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_red_packet).getVisibility());
    }

    /** Opens /order/order_detail as the order list does and waits for the detail. */
    static OrderDetailActivity open(JSONObject order) throws InterruptedException {
        // ARouter keeps the first test's Application: the page's own navigation() starts on this one
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(ARouter.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        // order_id is the seeded row's id, as the order list passes it.
        ARouter.getInstance().build("/order/order_detail").withInt("order_id", order.getIntValue("id"))
                .navigation(RuntimeEnvironment.getApplication());
        Intent started = MyOrderTest.next();
        assertNotNull(started);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
        // The status text is filled once the detail has loaded, so an empty text means it has not
        // loaded yet.
        assertTrue(TestBackend.waitFor(() -> !text(detail, R.id.tv_order_status).isEmpty()));
        return detail;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
