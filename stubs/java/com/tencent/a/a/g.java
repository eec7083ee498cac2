// Stand-in for the Tencent location SDK's TencentLocationRequest (com.tencent.map.geolocation),
// kept under the shrunk name com.tencent.a.a.g that the app's code uses. It holds the settings the
// app asks for; the stand-in source (com.tencent.a.a.e) delivers whatever is fed to it regardless.
package com.tencent.a.a;

public class g {

    private int requestLevel;
    private boolean allowCache;
    private boolean allowGps;
    private boolean allowDirection;
    private long interval;

    private g() {
    }

    /** create */
    public static g a() {
        return new g();
    }

    /** setRequestLevel (0 geo only, 1 with name, 3 with admin area, 4 with points of interest) */
    public g a(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    /** setAllowCache */
    public g a(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    /** setAllowGPS */
    public g b(boolean allowGps) {
        this.allowGps = allowGps;
        return this;
    }

    /** setAllowDirection */
    public g c(boolean allowDirection) {
        this.allowDirection = allowDirection;
        return this;
    }

    /** setInterval, in milliseconds */
    public g a(long interval) {
        this.interval = interval;
        return this;
    }
}
