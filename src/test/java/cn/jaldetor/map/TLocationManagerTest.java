/*
 * Feeds a location and a status through the object returned by com.tencent.a.a.e.a(app), and
 * checks what LocationManager's provider hands on to its Observers. An observer is added and the
 * provider started; each delivery reaches the observer only when the main looper is idled. After
 * stop, a further pushed location must add nothing, so exactly two entries are expected.
 */
package cn.jaldetor.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TLocationManagerTest {

    @Test
    public void handsFedLocationAndStatusToObserversUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        com.tencent.a.a.e source = com.tencent.a.a.e.a(app);
        source.reset();
        LocationManager.getInstance().init(app, MapConfig.DEFAULT);
        LocationProvider provider = LocationManager.getInstance().getProvider();
        // TLocationManager reuses its event objects, so the observer copies what it needs.
        List<String> received = new ArrayList<>();
        // The observer turns each LocationEvent or LocationResult into one line of text; it
        // ignores any other data.
        Observer observer = (observable, data) -> {
            if (data instanceof LocationEvent) {
                LocationInfo info = ((LocationEvent) data).getLocation();
                received.add("location " + info.getLatitude() + "," + info.getLongitude() + " "
                        + info.getProvider() + " " + info.getAccuracy() + " "
                        + info.getCoordinateType() + " error " + ((LocationEvent) data).getInterval());
            } else if (data instanceof LocationResult) {
                LocationResult result = (LocationResult) data;
                received.add("status " + result.getProvider() + " " + result.getCode() + " "
                        + result.getAddress());
            }
        };
        provider.addLocationObserver(observer);
        provider.start();

        // Latitude, longitude, a 25 m accuracy and the GPS provider are pushed; the expected text
        // also carries coordinate type 1 and an interval of 0, which are filled in by the manager.
        source.pushLocation(new com.tencent.a.a.c(31.230416, 121.473701)
                .setAccuracy(25f).setProvider(com.tencent.a.a.c.GPS_PROVIDER));
        source.pushStatus("gps", 1, "gps on");
        // Idling the main looper runs the posted deliveries before the provider is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        provider.stop();
        // Pushed after stop: the assertion below shows that this 39.9,116.4 fix never reaches the
        // observer.
        source.pushLocation(new com.tencent.a.a.c(39.9, 116.4));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[location 31.230416,121.473701 gps 25.0 1 error 0, status gps 1 gps on]",
                received.toString());
        // LocationManager is a singleton, so the observer is removed to leave no reference to it
        // for later tests.
        provider.removeObserver(observer);
    }
}
