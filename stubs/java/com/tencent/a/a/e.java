// Stand-in for the Tencent location SDK's TencentLocationManager (com.tencent.map.geolocation),
// kept under the shrunk name com.tencent.a.a.e that the app's code uses. The SDK and its
// positioning are not to be had on this host, so this is a location source that is fed from the
// outside: a test, or the app's start, calls pushLocation (or pushError, pushStatus) and every
// listener registered with a(g, d) gets it. A listener that registers after a location was pushed
// gets the last one at once, as a first fix; after an error and no location, that error, as on a
// device that can't locate. Deliveries run on the main looper, as the SDK's do.
package com.tencent.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class e {

    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static e instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<d> listeners = new CopyOnWriteArrayList<>();
    private int coordinateType = COORDINATE_TYPE_GCJ02;
    private volatile c lastLocation;
    private volatile int lastError;
    private volatile String lastReason;

    private e() {
    }

    /** getInstance: one source per process, whatever context is given. */
    public static synchronized e a(Context context) {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    /** setCoordinateType */
    public void a(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /**
     * requestLocationUpdates: registers the listener (once) and returns 0, the SDK's success code.
     * When a location was pushed before, it is delivered to this listener as its first fix; else
     * an error pushed before is its answer.
     */
    public int a(g request, final d listener) {
        if (listener == null) {
            return 1;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        final c last = lastLocation;
        final int error = lastError;
        final String reason = lastReason;
        if (last != null || error != 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) {
                        listener.a(last, last != null ? 0 : error, last != null ? "OK" : reason);
                    }
                }
            });
        }
        return 0;
    }

    /** removeUpdates: the listener gets nothing more, including deliveries already queued. */
    public void a(d listener) {
        listeners.remove(listener);
    }

    // ---- Stand-in only: how a location is fed into the source. ----

    /**
     * Delivers the location to every registered listener with error 0, and keeps it as the last
     * location for listeners that register later.
     */
    public void pushLocation(final c location) {
        lastLocation = location;
        deliver(new Delivery() {
            @Override
            public void to(d listener) {
                listener.a(location, 0, "OK");
            }
        });
    }

    /**
     * Delivers a failed fix (no location) with the given error code and reason, and keeps it as
     * the answer to later requests while no location is pushed.
     */
    public void pushError(final int error, final String reason) {
        lastError = error;
        lastReason = reason;
        deliver(new Delivery() {
            @Override
            public void to(d listener) {
                listener.a((c) null, error, reason);
            }
        });
    }

    /**
     * Delivers a status change of one source ("cell", "wifi", "gps").
     */
    public void pushStatus(final String name, final int status, final String desc) {
        deliver(new Delivery() {
            @Override
            public void to(d listener) {
                listener.a(name, status, desc);
            }
        });
    }

    /** The last location pushed, or null. */
    public c getLastLocation() {
        return lastLocation;
    }

    /** The coordinate type the app asked for. */
    public int getCoordinateType() {
        return coordinateType;
    }

    /** Forgets the last location and all listeners. */
    public void reset() {
        lastLocation = null;
        lastError = 0;
        listeners.clear();
    }

    private interface Delivery {
        void to(d listener);
    }

    private void deliver(final Delivery delivery) {
        for (final d listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) {
                        delivery.to(listener);
                    }
                }
            });
        }
    }
}
