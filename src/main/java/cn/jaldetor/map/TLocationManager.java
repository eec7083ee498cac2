/*
 * LocationProvider on the Tencent location SDK that turns SDK callbacks into java.util.Observable
 * notifications. start registers this object as the listener with the manager obtained for the
 * stored context, and stop unregisters it through the same manager. Each callback refills one of
 * two reused holders and notifies every observer. The arg passed to update is therefore either a
 * LocationEvent or a LocationResult, and must be checked by type and read before the next callback
 * overwrites it.
 */
package cn.jaldetor.map;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

public class TLocationManager extends Observable implements LocationProvider, com.tencent.a.a.d {

    private Context context;
    private LocationEvent locationRequest = new LocationEvent();
    private LocationResult locationResult = new LocationResult();

    public TLocationManager(Context context) {
        // Keeping only the application context stops this long-lived provider from holding on to a
        // passed Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void start() {
        com.tencent.a.a.g request = com.tencent.a.a.g.a();
        request.a(3);
        request.a(true);
        request.c(true);
        request.b(true);
        request.a(0L);
        com.tencent.a.a.e locationManager = com.tencent.a.a.e.a(context);
        locationManager.a(1);
        locationManager.a(request, this);//定位初始化准备工作
    }

    @Override
    public void stop() {
        com.tencent.a.a.e locationManager = com.tencent.a.a.e.a(context);
        locationManager.a(this);//停止定位
    }

    @Override
    public void addLocationObserver(Observer o) {
        if (o != null) {
            addObserver(o);
        }
    }

    @Override
    public void removeObserver(Observer o) {
        if (o != null) {
            deleteObserver(o);
        }
    }

    @Override
    public void a(com.tencent.a.a.c tencentLocation, int error, String reason) {
        // A null SDK location yields a null LocationInfo here, yet error and reason are still
        // delivered.
        final LocationInfo info = MapConfig.fromTencentLocation(tencentLocation);
        locationRequest.setLocation(info);
        locationRequest.setInterval(error);
        locationRequest.setName(reason);
        // Observable notifies only after setChanged; without it notifyObservers does nothing.
        setChanged();
        notifyObservers(locationRequest);
    }

    @Override
    public void a(String s, int i, String s1) {
        locationResult.setProvider(s);
        locationResult.setCode(i);
        locationResult.setAddress(s1);
        setChanged();
        notifyObservers(locationResult);
    }
}
