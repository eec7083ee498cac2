/*
 * Checks that an RxBus subscription by type sees only events posted after it subscribes, also
 * matches subclasses of the type, and gets them on the main looper.
 */
package cn.jaldetor.basiclib.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void deliversLaterEventsOfTypeOnMainThread() {
        List<Object> received = new ArrayList<>();
        // Posted before the subscription, so it is never received.
        RxBus.getInstance().post(1.5);
        Disposable subscription = RxBus.getInstance().subscribe(Number.class, received::add);

        RxBus.getInstance().post(7);
        RxBus.getInstance().post("not a number");
        RxBus.getInstance().post(2L);
        // Nothing arrives until the main looper runs, which shows delivery is queued there.
        assertEquals(0, received.size());
        shadowOf(Looper.getMainLooper()).idle();
        subscription.dispose();
        // Posted after dispose, so it is not received. The result keeps only Integer 7 and Long 2,
        // and the String is skipped.
        RxBus.getInstance().post(9);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[7, 2]", received.toString());
    }
}
