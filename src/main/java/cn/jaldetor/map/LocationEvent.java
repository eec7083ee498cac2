/*
 * Mutable holder that TLocationManager refills on each location callback: the converted
 * LocationInfo, with interval carrying the callback's error code and name its reason string.
 */
package cn.jaldetor.map;

public class LocationEvent {
    private LocationInfo location;
    private int interval;
    private String name;

    public LocationInfo getLocation() {
        return location;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
