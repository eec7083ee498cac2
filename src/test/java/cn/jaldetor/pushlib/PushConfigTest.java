/*
 * Checks that PushConfig.PushConfigBuilder fills in the config that build() returns and keeps
 * writing into that same object afterwards.
 */
package cn.jaldetor.pushlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushConfigTest {

    @Test
    public void builderWritesIntoTheOneConfigItReturns() {
        PushConfig.PushConfigBuilder builder = new PushConfig.PushConfigBuilder()
                .setTitle("订单已发货")
                .setContent("您的订单正在配送")
                .setActivity("cn.jaldetor.freshmarket.MainActivity")
                .setExtra("{\"orderId\":\"A42\"}")
                .setSound(true);
        PushConfig config = builder.build();

        assertEquals("订单已发货", config.getTitle());
        assertEquals("您的订单正在配送", config.getContent());
        assertEquals("cn.jaldetor.freshmarket.MainActivity", config.getActivity());
        assertEquals("{\"orderId\":\"A42\"}", config.getExtra());
        // Fields never set keep their defaults: the ticker is null and vibrate is false.
        assertNull(config.getTicker());
        assertTrue(config.isSound());
        assertFalse(config.isVibrate());

        // The same instance comes back, and later setters change the config already handed out.
        builder.setVibrate(true).setTitle("已送达");
        assertSame(config, builder.build());
        assertTrue(config.isVibrate());
        assertEquals("已送达", config.getTitle());
    }
}
