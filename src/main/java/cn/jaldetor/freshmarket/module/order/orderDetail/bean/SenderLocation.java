/*
 * Holds the user's and the courier's coordinates, icons, state and distance text, and turns each
 * coordinate pair into a LatLng for the map.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.bean;

import cn.jaldetor.map.LatLng;

public class SenderLocation {
    public String orderState = "";
    public boolean holdUp = false;
    public double userLng = 0;//经度
    public double userLat = 0;//纬度
    public String userIcon = "";
    public double deliveryLng = 0; // 经度
    public double deliveryLat = 0; // 纬度
    public String deliveryIcon = "";
    public String distance = "";

    /**
     * Zero in either coordinate counts as unset and yields null. For example lat 0 with lng 120
     * returns null, so callers must check before adding a marker.
     */
    public LatLng getUserLocation() {
        if (userLat != 0 && userLng != 0) {
            return new LatLng(userLat, userLng);
        } else {
            return null;
        }
    }

    public LatLng getSenderLocation() {
        if (deliveryLat != 0 && deliveryLng != 0) {
            return new LatLng(deliveryLat, deliveryLng);
        } else {
            return null;

        }
    }
}
