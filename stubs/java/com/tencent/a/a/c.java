// Stand-in for the Tencent location SDK's TencentLocation (com.tencent.map.geolocation), kept under
// the shrunk name com.tencent.a.a.c that the app's code uses. The SDK is not served, so this is a
// plain value: whoever feeds the stand-in location source (com.tencent.a.a.e) builds one with the
// constructor and the setters; the app reads it through the shrunk getters.
package com.tencent.a.a;

public class c {

    /** Provider name of a satellite fix, as in the SDK. */
    public static final String GPS_PROVIDER = "gps";
    /** Provider name of a network fix, as in the SDK. */
    public static final String NETWORK_PROVIDER = "network";

    private final double latitude;
    private final double longitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private int coordinateType = e.COORDINATE_TYPE_GCJ02;
    private String provider = NETWORK_PROVIDER;
    private long time = System.currentTimeMillis();

    /**
     * A fix at the given place, from the network provider, in GCJ-02 coordinates, timed now.
     */
    public c(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public c setAltitude(double altitude) {
        this.altitude = altitude;
        return this;
    }

    public c setAccuracy(float accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public c setBearing(float bearing) {
        this.bearing = bearing;
        return this;
    }

    public c setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public c setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
        return this;
    }

    public c setProvider(String provider) {
        this.provider = provider;
        return this;
    }

    public c setTime(long time) {
        this.time = time;
        return this;
    }

    /** getLongitude */
    public double b() {
        return longitude;
    }

    /** getLatitude */
    public double c() {
        return latitude;
    }

    /** getProvider */
    public String d() {
        return provider;
    }

    /** getCoordinateType */
    public int e() {
        return coordinateType;
    }

    /** getAccuracy, in metres */
    public float f() {
        return accuracy;
    }

    /** getBearing */
    public float g() {
        return bearing;
    }

    /** getSpeed */
    public float h() {
        return speed;
    }

    /** getTime, in milliseconds since the epoch */
    public long i() {
        return time;
    }

    /** getAltitude, in metres */
    public double l() {
        return altitude;
    }
}
