/*
 * Holds one device location result in plain mutable fields: a state flag, the city and its code,
 * the coordinates as strings, an address text and an area-info object. state starts at -1, so a
 * fresh bean reads as pending until a caller sets 0 or 1. Readers should check state before
 * trusting the other fields, which stay null until they are set.
 */
package cn.jaldetor.freshmarket.module.position.location.bean;

import cn.jaldetor.freshmarket.module.base.bean.TencentSearchData;

/**
 * The device location as a start address source: state -1 pending, 0 no result, 1 result.
 */
public class TencentLocationBean {

    /**
     * -1 is the pending value, so a bean that nobody has filled in is not mistaken for a no-result
     * bean (0).
     */
    private int state = -1;
    private TencentSearchData.AdInfo addressInfo;
    private String city;
    private String latitude;
    private String longitude;
    private String addres;
    private String cityCode;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAddressInfo(TencentSearchData.AdInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddres() {
        return addres;
    }

    public void setAddres(String addres) {
        this.addres = addres;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
