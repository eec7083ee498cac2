// Stand-in for the Tencent location SDK's TencentLocationListener (com.tencent.map.geolocation),
// kept under the shrunk name com.tencent.a.a.d that the app's code uses. The stand-in location
// source (com.tencent.a.a.e) calls it.
package com.tencent.a.a;

public interface d {

    /**
     * onLocationChanged: a new fix, or an error. error is 0 on success; on an error the location
     * may be null and reason says why.
     */
    void a(c location, int error, String reason);

    /**
     * onStatusUpdate: a change in one of the sources (name: "cell", "wifi", "gps").
     */
    void a(String name, int status, String desc);
}
