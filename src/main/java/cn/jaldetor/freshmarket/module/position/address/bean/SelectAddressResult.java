/*
 * Holds one picked address as strings: area name, coordinates, region code, POI id, province,
 * city, district and address line. It is Serializable, so the whole result can be passed as one
 * object, and toString renders it as JSON.
 */
package cn.jaldetor.freshmarket.module.position.address.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 选择的地址结果
 */
public class SelectAddressResult implements Serializable {

    public String mAreaName;
    public String mLongitude;
    public String mLatitude;
    public String mRegionCode;
    public String mPoiId;
    public String mProvinceName;//省
    public String mCityName;//市
    public String mDistrict;//区
    public String mAddress;

    public String getLocation() {
        // Puts latitude first, then longitude, joined by a comma, as in "31.2,121.4". A null field
        // shows up as the text "null".
        return mLatitude + "," + mLongitude;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
