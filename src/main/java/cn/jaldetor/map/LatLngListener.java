/*
 * Single-method callback notified with a LatLng through onLatLngChanged.
 */
package cn.jaldetor.map;

/**
 * 地图用户选择经纬度回调
 */

public interface LatLngListener {

    void onLatLngChanged(LatLng latLng);

}
