/*
 * Starts MFMiPushActivity under Robolectric and calls parseExtra, which takes the "extra" string
 * out of a push message's JSON, and toBundle, which copies that JSON's fields into a Bundle.
 */
package cn.jaldetor.pushlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MFMiPushActivityTest {

    @Test
    public void turnsMessageBodyIntoExtraAndBundle() throws Exception {
        MFMiPushActivity activity = Robolectric.buildActivity(MFMiPushActivity.class).setup().get();

        // The extra field is a JSON string nested, escaped, inside the outer JSON; parseExtra
        // returns it unescaped.
        String extra = activity.parseExtra(
                "{\"title\":\"到货提醒\",\"extra\":\"{\\\"orderId\\\":\\\"A42\\\",\\\"count\\\":3,\\\"price\\\":9.5,\\\"paid\\\":true}\"}");
        Bundle bundle = activity.toBundle(extra);

        assertEquals("{\"orderId\":\"A42\",\"count\":3,\"price\":9.5,\"paid\":true}", extra);
        assertEquals("A42", bundle.getString("orderId"));
        // The number 3 is stored as an int and 9.5 as a double, each readable by its own getter.
        assertEquals(3, bundle.getInt("count"));
        assertEquals(9.5, bundle.getDouble("price"), 0);
        // Booleans are not copied.
        assertFalse(bundle.containsKey("paid"));
        assertEquals(3, bundle.size());
        // Text that is not JSON gives null rather than an exception.
        assertNull(activity.parseExtra("not json"));
    }
}
