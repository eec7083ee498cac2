/*
 * Single-method callback that receives a LatLngResult through onResult.
 */
package cn.jaldetor.map;

/**
 * 获取经纬度回调
 */

public interface LocationCallback {

    void onResult(LatLngResult result);

}
