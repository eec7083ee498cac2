package cn.jaldetor.freshmarket.module.position.location;

/**
 * Runs the start address pick of LocationManager for the location service.
 */
public class LocationService {

    private final LocationManager locationManager = new LocationManager();

    /**
     * Ignored while a pick is still under way.
     */
    public void requestLocation() {
        locationManager.start();
    }
}
