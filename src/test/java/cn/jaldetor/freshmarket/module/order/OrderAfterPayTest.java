/*
 * Checks, in a class of its own, the pay page's after-pay state for an order the backend already
 * marks PAID: its title, order number, amount paid, delivery prompt and banners. It reuses
 * OrderPayTest's static server field and helpers, which @BeforeClass points at this class's
 * backend.
 */
package cn.jaldetor.freshmarket.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cn.jaldetor.freshmarket.TestBackend;
import cn.jaldetor.freshmarket.module.order.orderPay.view.OrderPayActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderAfterPayTest {

    @BeforeClass
    public static void startBackend() {
        OrderPayTest.server = TestBackend.start();
    }

    @Test
    public void afterThePayAppTheServersPaidResultShowsWithItsBanners() throws InterruptedException {
        // Paid meanwhile (e.g. on another phone): the server's word wins over the pay app's.
        JSONObject order = OrderPayTest.order("PAID");
        OrderPayActivity pay = OrderPayTest.open(order, 0);
        // The title changes once the page has the backend's paid result, so it is waited for
        // before the other texts are read.
        assertTrue(TestBackend.waitFor(() -> "支付成功".equals(OrderPayTest.text(pay, R.id.ui_title_text))));
        assertEquals("订单号 " + order.getString("orderNo"), OrderPayTest.text(pay, R.id.tv_after_pay_first));
        assertEquals("实付 ¥25.80", OrderPayTest.text(pay, R.id.tv_after_pay_second));
        assertEquals("送达时间 今天 18:00-19:00", OrderPayTest.text(pay, R.id.tv_after_pay_prompt));
        RecyclerView banners = pay.findViewById(R.id.rv_after_pay_banner);
        assertEquals(3, banners.getAdapter().getItemCount());
    }
}
